/*
 * Reason-only subtype, separate from the disconnected error so callers can tell the two apart.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the peer connection reports a failure.
 */
public class PeerConnectionFailedError extends MediaEngineException {
    public PeerConnectionFailedError(String reason) {
        super(reason);
    }
}
