/*
 * Reason-only MediaEngineException subtype with no extra state.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when a media stream cannot be handled.
 */
public class MediaStreamError extends MediaEngineException {
    public MediaStreamError(String reason) {
        super(reason);
    }
}
