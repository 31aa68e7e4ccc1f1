/*
 * Keep-alive payload for serialization: type is always "keep_alive", and message_id carries the
 * proxy's incrementing ping counter.
 */
package com.calvofen.sdk.network.websocket;

public class KeepAlive {
    public final String type;
    public int message_id;

    public KeepAlive(int message_id) {
        type = "keep_alive";
        this.message_id = message_id;
    }

    /**
     * No-argument form with message_id 0.
     */
    private KeepAlive() {
        type = "keep_alive";
        this.message_id = 0;
    }
}
