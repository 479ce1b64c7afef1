/*
 * Holds every bound socket.io session in one static map keyed by session id, which is shared
 * process-wide and also used by the ClientsBinds subclass.
 */
package com.spring.boxes.socket.context;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;

/**
 * 所有链接
 */
@Slf4j
public class SocketBinds {

    /**
     * Binding an id again replaces the old client, and removing an absent id does nothing.
     */
    private static final ConcurrentHashMap<UUID, SocketIOClient> SOCKETS = new ConcurrentHashMap<>();

    public static void socketBind(SocketIOClient session) {
        socketBind(session.getSessionId(), session);
    }

    public static void socketBind(UUID sessionId, SocketIOClient socketIOClient) {
        SOCKETS.put(sessionId, socketIOClient);
    }

    public static void socketRemove(UUID uuid) {
        SOCKETS.remove(uuid);
    }

    public static void socketRemove(SocketIOClient socketIOClient) {
        SOCKETS.remove(socketIOClient.getSessionId());
    }

    public static ConcurrentHashMap<UUID, SocketIOClient> socketMap() {
        // Returns the live map, so changes made by callers alter the registry itself.
        return SOCKETS;
    }

    public static List<SocketIOClient> socketList() {
        // Returns a snapshot copy, so later binds or removals do not show up in the returned list.
        return new ArrayList<>(SOCKETS.values());
    }
}
