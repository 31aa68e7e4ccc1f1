/*
 * Carries only a reason message; it can be caught alone or as any MediaEngineException.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the engine cannot create or update the peer connection.
 */
public class CreatePeerConnectionError extends MediaEngineException {
    public CreatePeerConnectionError(String reason) {
        super(reason);
    }
}
