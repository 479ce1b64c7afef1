/*
 * Lists the message kinds by numeric event code with a display label, grouped by tens: 0 for
 * heartbeat, 10s for push, 20s for chat and 30s for pulls.
 */
package com.spring.boxes.socket.payload;

import java.util.Arrays;

import lombok.Getter;

public enum PayloadDataType {
    _HEART_BEAT             (0        , "心跳检测"), // 心跳检测
    _PUSH_BROADCAST         (10       , "信令广播"), // 信令广播
    _PUSH_DIRECTIVE         (11       , "信令单播"), // 信令单播
    _CHAT_TING_SINGLE       (20       , "单聊消息"), // 单聊
    _CHAT_TING_GROUP        (21       , "群聊消息"), // 群聊
    _CHAT_PULL_HISTORY      (30       , "历史消息"), // 拉取历史消息
    _CHAT_PULL_OFFLINE      (31       , "离线消息"), // 拉取离线消息
    ;

    @Getter
    private final int event;

    @Getter
    private final String name;

    PayloadDataType(int event, String name) {
        this.event = event;
        this.name = name;
    }

    public static PayloadDataType getByEvent(int event) {
        // Scans all constants in order, so getByEvent(21) returns _CHAT_TING_GROUP, while a code
        // with no constant, such as 12, returns null.
        return Arrays.stream(PayloadDataType.values()).filter(e -> e.getEvent() == event).findFirst().orElse(null);
    }
}
