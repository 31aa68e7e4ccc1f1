/*
 * Reason-only checked error; callers that catch MediaEngineException also receive it.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when an ICE candidate cannot be applied to the peer connection.
 */
public class IceCandidateError extends MediaEngineException {
    public IceCandidateError(String reason) {
        super(reason);
    }
}
