/*
 * Carries only the new state, not the previous one, so listeners must track transitions
 * themselves.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;

/**
 * Posted on each change of the comms websocket's detailed state.
 */
public class WebSocketExpandedStateChangeEvent {
    public final WebSocketExpandedState state;

    public WebSocketExpandedStateChangeEvent(WebSocketExpandedState state) {
        this.state = state;
    }
}
