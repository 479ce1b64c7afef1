package com.spring.boxes.socket.handler;

import com.corundumstudio.socketio.SocketIOClient;

/**
 * Implemented by the application; PayloadAdapter runs the handlers whose dataType matches a text's.
 */
public interface PayloadHandler {

    String dataType();

    void handle(SocketIOClient client, String payload);
}
