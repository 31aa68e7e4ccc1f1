/*
 * Reason-only MediaEngineException subtype, so callers can tell client errors apart from the
 * others.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the Dolby Voice client reports an error.
 */
public class DvcError extends MediaEngineException {
    public DvcError(String reason) {
        super(reason);
    }
}
