package com.spring.boxes.dollar.support.socket.payload;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * Base of the payloads that carry who sent them.
 */
@EqualsAndHashCode
public class AttachedPayload implements Serializable {
}
