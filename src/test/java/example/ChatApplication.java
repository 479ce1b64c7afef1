/*
 * Spring application in which each socket.io client is bound under the userId URL parameter it
 * connected with and is unbound on disconnect. Every "message" text goes to PayloadAdapter, which
 * runs the single-chat handler when the dataType matches. That handler forwards the payload to
 * every socket bound under the payload's userId.
 */
package example;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.annotation.OnConnect;
import com.corundumstudio.socketio.annotation.OnDisconnect;
import com.corundumstudio.socketio.annotation.OnEvent;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.socket.context.ClientsBinds;
import com.spring.boxes.socket.handler.PayloadAdapter;
import com.spring.boxes.socket.handler.PayloadHandler;
import com.spring.boxes.socket.payload.PayloadDataType;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * Example application: single chat between clients connected with a userId URL parameter.
 */
@SpringBootApplication
public class ChatApplication {

    public static void main(String[] args) {
        SpringApplication.run(ChatApplication.class, args);
    }

    @Bean
    public PayloadAdapter payloadAdapter(Map<String, PayloadHandler> payloadHandlerMap) {
        return new PayloadAdapter(payloadHandlerMap);
    }

    @Bean
    public PayloadHandler singleChatHandler() {
        return new PayloadHandler() {
            @Override
            public String dataType() {
                // The dataType is the event number as text, so it matches texts whose dataType is
                // written either as a string or as a number.
                return String.valueOf(PayloadDataType._CHAT_TING_SINGLE.getEvent());
            }

            @Override
            public void handle(SocketIOClient client, String payload) {
                try {
                    // asText turns a numeric userId into its digits, so it matches the string key
                    // taken from the URL. A missing userId makes get return null and the call
                    // fail. Every socket of the receiver gets the payload, and so does the sender
                    // when it targets its own id.
                    String userId = JSONUtils.getInstance().readTree(payload).get("userId").asText();
                    ClientsBinds.channelSockets(userId).values().forEach(c -> c.sendEvent("message", payload));
                } catch (Exception e) {
                    // Parse failures and a missing userId both surface as
                    // IllegalArgumentException.
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }

    @Component
    public static class ChatEvents {

        private final PayloadAdapter payloadAdapter;

        public ChatEvents(PayloadAdapter payloadAdapter) {
            this.payloadAdapter = payloadAdapter;
        }

        @OnConnect
        public void onConnect(SocketIOClient client) {
            ClientsBinds.clientBind(client.getHandshakeData().getSingleUrlParam("userId"), client);
        }

        @OnDisconnect
        public void onDisconnect(SocketIOClient client) {
            // The same URL parameter is read as on connect, so removal targets the channel the
            // client was bound to.
            ClientsBinds.clientRemove(client.getHandshakeData().getSingleUrlParam("userId"), client);
        }

        @OnEvent("message")
        public void onMessage(SocketIOClient client, String text) {
            payloadAdapter.onPayload(client, text);
        }
    }
}
