/*
 * Reason-only checked error, a MediaEngineException subtype with no extra fields.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the remote SDP cannot be set on the peer connection.
 */
public class RemoteDescriptionError extends MediaEngineException {
    public RemoteDescriptionError(String reason) {
        super(reason);
    }
}
