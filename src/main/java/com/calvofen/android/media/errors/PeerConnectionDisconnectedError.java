/*
 * Reason-only subtype, distinct from PeerConnectionFailedError so the two states can be handled
 * apart.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the peer connection reports it is disconnected.
 */
public class PeerConnectionDisconnectedError extends MediaEngineException {
    public PeerConnectionDisconnectedError(String reason) {
        super(reason);
    }
}
