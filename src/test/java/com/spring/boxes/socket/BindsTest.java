/*
 * Exercises the static socket registries. SocketBinds maps session ids to clients, and
 * ClientsBinds groups clients under a channel key while also updating SocketBinds. Both registries
 * are static and shared between tests, so each test removes what it added. The last test checks
 * that concurrent binds to one channel lose no entries.
 */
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class BindsTest {

    /**
     * Each mock gets its own random session id, so bindings by id never collide between clients or
     * tests.
     */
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
        // The list taken before the removals still holds a, so socketList is expected to return a
        // copy, not a live view.
        assertTrue(list.contains(a));
        assertFalse(SocketBinds.socketMap().containsKey(a.getSessionId()));
        assertFalse(SocketBinds.socketMap().containsValue(b));

        // An entry written straight into socketMap shows up in a fresh socketList call, so
        // socketMap exposes the backing map itself.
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
        // Removing a from the channel also drops it from SocketBinds, while b stays because it is
        // still bound.
        assertFalse(SocketBinds.socketMap().containsKey(a.getSessionId()));
        assertTrue(SocketBinds.socketMap().containsKey(b.getSessionId()));
        ClientsBinds.clientRemove("u1", b.getSessionId());

        // For a channel with no bindings the returned map is not kept: an entry put into it is
        // gone on the next call.
        ClientsBinds.channelSockets("none").put(a.getSessionId(), a);
        assertTrue(ClientsBinds.channelSockets("none").isEmpty());
    }

    @Test
    void clientsBindsConcurrently() throws InterruptedException {
        int threads = 8;
        int perThread = 5000;
        SocketIOClient client = mock(SocketIOClient.class);
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        // The latch holds every worker until all tasks are submitted, so the binds overlap as much
        // as possible.
        CountDownLatch start = new CountDownLatch(1);
        for (int t = 0; t < threads; t++) {
            pool.execute(() -> {
                try {
                    start.await();
                } catch (InterruptedException e) {
                    return;
                }
                for (int i = 0; i < perThread; i++) {
                    ClientsBinds.clientBind("u2", UUID.randomUUID(), client);
                }
            });
        }
        start.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(30, TimeUnit.SECONDS));
        // 8 threads times 5000 binds gives 40000. Every bind uses a fresh random UUID, so a lower
        // count means updates were lost under contention.
        assertEquals(threads * perThread, ClientsBinds.channelSockets("u2").size());
        ClientsBinds.channelSockets("u2").keySet().forEach(SocketBinds::socketRemove);
    }
}
