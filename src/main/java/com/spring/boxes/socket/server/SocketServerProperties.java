/*
 * Binds the spring.boxes.socketio.* settings, with defaults, and every field is copied into the
 * netty-socketio Configuration when the server is built.
 */
package com.spring.boxes.socket.server;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "spring.boxes.socketio")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SocketServerProperties implements Serializable {

    @ApiModelProperty("路径context")
    private String context = "/socket.io";

    @ApiModelProperty("#host在本地测试可以设置为localhost或者本机IP，在Linux服务器跑可换成服务器IP")
    private String host = "0.0.0.0";

    @ApiModelProperty("域许可")
    private String origin = "*";

    @ApiModelProperty("#默认通讯端口")
    private int port = 7300;

    @ApiModelProperty("#socket连接数大小（如只监听一个端口boss线程组为1即可）")
    private int bossCount = 1;

    /**
     * The number of worker threads handed to setWorkerThreads.
     */
    private int workCount = 200;

    /**
     * 1048576 bytes is 1 MiB per frame.
     */
    @ApiModelProperty("#设置最大每帧处理数据的长度，防止他人利用大数据来攻击服务器")
    private int maxFramePayloadLength = 1048576;

    private boolean allowCustomRequests = true;

    /**
     * The value is in milliseconds, so 1000000 is 1000 seconds.
     */
    @ApiModelProperty("#协议升级超时时间(毫秒)默认10秒。HTTP握手升级为ws协议超时时间")
    private int upgradeTimeout = 1000000;

    /**
     * The value is in milliseconds, so 6000000 is 6000 seconds, or 100 minutes.
     */
    @ApiModelProperty("#Ping消息超时时间(毫秒)，默认60秒，这个时间间隔内没有接收到心跳消息就会发送超时事件")
    private int pingTimeout = 6000000;

    @ApiModelProperty("Ping消息间隔（毫秒），默认25秒。客户端向服务器发送一条心跳消息间隔")
    private int pingInterval = 25000;
}
