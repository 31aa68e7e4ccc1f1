/*
 * Reason-only subtype, distinct from SpatialArgumentException, which covers bad arguments instead.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when spatial audio cannot be used in the current state.
 */
public class SpatialAudioException extends MediaEngineException {
    public SpatialAudioException(String reason) {
        super(reason);
    }
}
