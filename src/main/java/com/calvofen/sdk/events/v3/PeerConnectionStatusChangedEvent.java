/*
 * Immutable pair of a peer id and its WebRTC peer connection state. It does not extend Event, so
 * it is never produced by decoding a frame.
 */
package com.calvofen.sdk.events.v3;

import org.webrtc.PeerConnection;

/**
 * Posted when the state of the peer connection with a peer changes.
 */
public class PeerConnectionStatusChangedEvent {
    public final String peerId;
    public final PeerConnection.PeerConnectionState state;

    public PeerConnectionStatusChangedEvent(String peerId, PeerConnection.PeerConnectionState state) {
        this.peerId = peerId;
        this.state = state;
    }
}
