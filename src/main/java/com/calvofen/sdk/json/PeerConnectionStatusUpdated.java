/*
 * Marker for PEER_CONNECTION_UPDATED frames. It has no fields, unlike the locally built
 * PeerConnectionStatusChangedEvent, which carries the peer and its state.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the server sees a change of the peer connection state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.PEER_CONNECTION_UPDATED)
public class PeerConnectionStatusUpdated extends Event {
    @Override
    public String getType() {
        return EventNames.PEER_CONNECTION_UPDATED;
    }
}
