/*
 * Checks how PayloadAdapter routes JSON text to handlers and how TextTypePayload splits text into
 * dataType and payload. Also covers the event lookup in PayloadDataType and the equality of an
 * AuthorIdPayload read from JSON.
 */
package com.spring.boxes.socket;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.corundumstudio.socketio.SocketIOClient;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.socket.handler.PayloadAdapter;
import com.spring.boxes.socket.handler.PayloadHandler;
import com.spring.boxes.socket.payload.PayloadDataType;
import com.spring.boxes.socket.payload.TextTypePayload;
import com.spring.boxes.socket.payload.source.AuthorIdPayload;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PayloadTest {

    @Test
    void onPayloadRunsOnlyTheMatchingHandler() {
        PayloadHandler chat = mock(PayloadHandler.class);
        PayloadHandler other = mock(PayloadHandler.class);
        when(chat.dataType()).thenReturn("CHAT");
        when(other.dataType()).thenReturn("push");
        PayloadAdapter adapter = new PayloadAdapter(Map.of("chat", chat, "other", other));
        SocketIOClient client = mock(SocketIOClient.class);

        // The handler reports "CHAT" yet runs for "chat", so the match is expected to ignore case.
        // It receives only the inner payload, written back out as JSON text.
        adapter.onPayload(client, "{\"dataType\":\"chat\",\"payload\":{\"a\":1}}");
        verify(chat).handle(client, "{\"a\":1}");
        verify(other, never()).handle(any(), any());

        // Malformed text and text without a dataType must not throw. The verify below defaults to
        // exactly one call, so it confirms neither of them reached a handler.
        assertDoesNotThrow(() -> adapter.onPayload(client, "not json"));
        assertDoesNotThrow(() -> adapter.onPayload(client, "{\"payload\":1}"));
        verify(chat).handle(any(), any());
    }

    @Test
    void textTypePayloadOf() {
        // A numeric dataType 20 becomes the string "20", and an object payload comes back as
        // compact JSON text.
        assertEquals(new TextTypePayload("20", "{\"b\":[1]}"), TextTypePayload.of("{\"dataType\":20,\"payload\":{\"b\":[1]}}"));
        // A string payload stays JSON-encoded, quotes included.
        assertEquals("\"hi\"", TextTypePayload.of("{\"dataType\":\"1\",\"payload\":\"hi\"}").getPayload());
        // A missing payload or a null input yields an empty TextTypePayload, not a partial one.
        assertEquals(new TextTypePayload(), TextTypePayload.of("{\"dataType\":\"1\"}"));
        assertEquals(new TextTypePayload(), TextTypePayload.of(null));
    }

    @Test
    void getByEvent() {
        assertEquals(PayloadDataType._CHAT_TING_SINGLE, PayloadDataType.getByEvent(20));
        // An event number with no matching constant gives null rather than an exception.
        assertNull(PayloadDataType.getByEvent(22));
    }

    @Test
    void authorIdPayloadEqualsByUserId() throws Exception {
        AuthorIdPayload read = JSONUtils.getInstance().readValue("{\"userId\":7}", AuthorIdPayload.class);
        assertEquals(new AuthorIdPayload(7), read);
        assertNotEquals(new AuthorIdPayload(8), read);
    }
}
