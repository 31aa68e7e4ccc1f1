/*
 * Reason-only subtype; it pairs with SpatialAudioException, which covers state rather than
 * argument problems.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when spatial audio is given an invalid argument.
 */
public class SpatialArgumentException extends MediaEngineException {
    public SpatialArgumentException(String reason) {
        super(reason);
    }
}
