/*
 * Keeps one ObjectMapper, created when the class loads, and returns that same instance to every
 * caller of getInstance.
 */
package com.spring.boxes.dollar;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one shared ObjectMapper.
 */
public final class JSONUtils {

    private static final ObjectMapper INSTANCE = new ObjectMapper();

    private JSONUtils() {
    }

    public static ObjectMapper getInstance() {
        return INSTANCE;
    }
}
