/*
 * Immutable frame whose type is always ack; the caller supplies the amu taken from
 * UpdateTokenEvent.
 */
package com.calvofen.sdk.json;

/**
 * Frame sent on the comms websocket to acknowledge a conference access token update, identified by
 * the amu the server sent with it.
 */
public class AckMessage {
    public final String type;
    public final String amu;

    public AckMessage(String amu) {
        this.type = "ack";
        this.amu = amu;
    }
}
