/*
 * Has a single method, so a lambda can serve as the receiver.
 */
package com.calvofen.sdk.media.peer;

/**
 * Receives the SDP message a pending peer operation was waiting for, or null when it timed out.
 */
public interface PendingPeerCallback {
    void onMessage(SdpMessage message);
}
