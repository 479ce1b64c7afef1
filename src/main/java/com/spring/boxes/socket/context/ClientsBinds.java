/*
 * Tracks connected socket.io clients grouped by a caller-chosen id, and also registers each
 * session in the inherited global session map. Binding and removing through this class update both
 * maps together.
 */
package com.spring.boxes.socket.context;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.MapUtils;

public final class ClientsBinds extends SocketBinds {

    /**
     * The outer key is the id given to clientBind, and the inner map holds every session bound
     * under it, so one id can hold several live sessions.
     */
    private static final ConcurrentHashMap<Object, ConcurrentHashMap<UUID, SocketIOClient>> CHANNELS = new ConcurrentHashMap<>();

    public static <T> void clientBind(T clientId, SocketIOClient socketIOClient) {
        clientBind(clientId, socketIOClient.getSessionId(), socketIOClient);
    }

    public static <T> void clientBind(T clientId, UUID sessionId, SocketIOClient socketIOClient) {
        socketBind(sessionId, socketIOClient);

        // computeIfAbsent creates the inner map at most once per id, even under concurrent binds;
        // binding the same session again replaces its entry.
        CHANNELS.computeIfAbsent(clientId, id -> new ConcurrentHashMap<>()).put(sessionId, socketIOClient);
    }

    public static void clientRemove(String channelId, SocketIOClient socketIOClient) {
        clientRemove(channelId, socketIOClient.getSessionId());
    }

    public static void clientRemove(String channelId, UUID sessionId) {
        ConcurrentHashMap<UUID, SocketIOClient> clientHashMap = CHANNELS.get(channelId);

        if (MapUtils.isNotEmpty(clientHashMap)) {
            // The inner map stays in CHANNELS even after its last session is removed.
            clientHashMap.remove(sessionId);
        }
        socketRemove(sessionId);
    }

    public static <T> ConcurrentHashMap<UUID, SocketIOClient> channelSockets(T channelId) {
        // An unknown id yields a fresh empty map that is not stored, so writing to it registers
        // nothing.
        return CHANNELS.getOrDefault(channelId, new ConcurrentHashMap<>());
    }
}
