/*
 * An empty class with only a logger, declaring no fields or methods.
 */
package com.spring.boxes.socket.payload;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DataTypePayload {
}
