/*
 * Parses a raw text message from a client into a dataType and a JSON payload, then routes the
 * payload to the handlers registered for that dataType.
 */
package com.spring.boxes.socket.handler;

import com.corundumstudio.socketio.SocketIOClient;
import com.spring.boxes.socket.payload.TextTypePayload;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@AllArgsConstructor
@NoArgsConstructor
public class PayloadAdapter {

    private Map<String, PayloadHandler> payloadHandlerMap;

    public void onPayload(SocketIOClient client, String source) {
        try {
            TextTypePayload textType = TextTypePayload.of(source);
            String dataType = textType.getDataType();
            String payload  = textType.getPayload();
            // Every handler whose dataType matches, ignoring case, is called in the map's
            // iteration order, so more than one may run.
            payloadHandlerMap.forEach((k, v) -> {
                if (dataType.equalsIgnoreCase(v.dataType())) {
                    log.info("[ws] dataType:{} payload:{}", dataType, k);
                    v.handle(client, payload);
                }
            });
        } catch (Exception e) {
            // Any exception, from parsing or from a handler, is logged and swallowed; handlers
            // later in the loop are skipped and the client gets no reply.
            log.error("[ws] error:{}", e.getLocalizedMessage(), e);
        }
    }
}
