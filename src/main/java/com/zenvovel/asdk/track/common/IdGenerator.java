package com.zenvovel.asdk.track.common;

import java.util.UUID;

/**
 * Unique id of each event, so the server can drop an event that is sent twice.
 */
public class IdGenerator {

    public static String nextEventId() {
        // Without the dashes the id is 32 lowercase hex characters, and each call gives a fresh
        // random one.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
