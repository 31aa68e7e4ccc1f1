/*
 * Error for closing a peer connection; it passes its reason message straight to
 * MediaEngineException.
 */
package com.calvofen.android.media.errors;

public class ClosePeerConnectionError extends MediaEngineException {
    public ClosePeerConnectionError(String reason) {
        super(reason);
    }
}
