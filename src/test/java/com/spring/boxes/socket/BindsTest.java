package com.spring.boxes.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.corundumstudio.socketio.SocketIOClient;
import com.spring.boxes.socket.context.ClientsBinds;
import com.spring.boxes.socket.context.SocketBinds;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BindsTest {

    private static SocketIOClient client() {
        SocketIOClient client = mock(SocketIOClient.class);
        when(client.getSessionId()).thenReturn(UUID.randomUUID());
        return client;
    }

    @Test
    void socketBinds() {
        SocketIOClient a = client();
        SocketIOClient b = client();
        SocketBinds.socketBind(a);
        SocketBinds.socketBind(b.getSessionId(), b);
        List<SocketIOClient> list = SocketBinds.socketList();
        assertTrue(list.containsAll(List.of(a, b)));

        SocketBinds.socketRemove(a.getSessionId());
        SocketBinds.socketRemove(b);
        assertTrue(list.contains(a));
        assertFalse(SocketBinds.socketMap().containsKey(a.getSessionId()));
        assertFalse(SocketBinds.socketMap().containsValue(b));

        SocketBinds.socketMap().put(a.getSessionId(), a);
        assertTrue(SocketBinds.socketList().contains(a));
        SocketBinds.socketRemove(a);
    }

    @Test
    void clientsBinds() {
        SocketIOClient a = client();
        SocketIOClient b = client();
        ClientsBinds.clientBind("u1", a);
        ClientsBinds.clientBind("u1", b.getSessionId(), b);
        assertEquals(Set.of(a.getSessionId(), b.getSessionId()), ClientsBinds.channelSockets("u1").keySet());

        ClientsBinds.clientRemove("u1", a);
        assertEquals(Set.of(b.getSessionId()), ClientsBinds.channelSockets("u1").keySet());
        assertFalse(SocketBinds.socketMap().containsKey(a.getSessionId()));
        assertTrue(SocketBinds.socketMap().containsKey(b.getSessionId()));
        ClientsBinds.clientRemove("u1", b.getSessionId());

        ClientsBinds.channelSockets("none").put(a.getSessionId(), a);
        assertTrue(ClientsBinds.channelSockets("none").isEmpty());
    }
}
