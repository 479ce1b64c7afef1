/*
 * Builds the netty-socketio server from SocketServerProperties and exposes it as a Spring bean. It
 * also adds an annotation scanner that wires the annotated listener methods of Spring beans to
 * that same server.
 */
package com.spring.boxes.socket.server;

import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.annotation.SpringAnnotationScanner;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
@EnableConfigurationProperties(SocketServerProperties.class)
public class SocketServerAutoConfiguration {

    @Autowired
    private SocketServerProperties socketServerProperties;

    /**
     * Builds the server from the bound properties; the context starts it and stops it on close.
     */
    @Bean(initMethod = "start", destroyMethod = "stop")
    public SocketIOServer socketIOServer() {

        SocketConfig socketConfig = new SocketConfig();
        // Reuse-address lets a restarted server rebind its port while old connections are still in
        // TIME_WAIT.
        socketConfig.setReuseAddress(true);
        // A linger of 0 makes close discard unsent data and reset the connection at once instead
        // of waiting.
        socketConfig.setSoLinger(0);

        // This is fully qualified because Spring's @Configuration annotation already takes the
        // simple name in this file.
        com.corundumstudio.socketio.Configuration configuration = new com.corundumstudio.socketio.Configuration();
        configuration.setSocketConfig(socketConfig);
        configuration.setContext(socketServerProperties.getContext());
        configuration.setHostname(socketServerProperties.getHost());
        configuration.setOrigin(socketServerProperties.getOrigin());
        configuration.setPort(socketServerProperties.getPort());
        configuration.setBossThreads(socketServerProperties.getBossCount());
        configuration.setWorkerThreads(socketServerProperties.getWorkCount());
        configuration.setMaxFramePayloadLength(socketServerProperties.getMaxFramePayloadLength());
        configuration.setAllowCustomRequests(socketServerProperties.isAllowCustomRequests());
        configuration.setUpgradeTimeout(socketServerProperties.getUpgradeTimeout());
        configuration.setPingTimeout(socketServerProperties.getPingTimeout());
        configuration.setPingInterval(socketServerProperties.getPingInterval());
        return new SocketIOServer(configuration);
    }

    @Bean
    public SpringAnnotationScanner springAnnotationScanner() {
        // Inside a @Configuration class this call returns the singleton server bean rather than
        // building a second server, so the scanner registers listeners on the started instance.
        return new SpringAnnotationScanner(socketIOServer());
    }

}
