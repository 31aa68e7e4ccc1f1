/*
 * Checked MediaEngineException subtype that carries only the reason message, for failed answers.
 */
package com.calvofen.android.media.errors;

/**
 * Raised when the engine cannot create an SDP answer for a peer.
 */
public class CreateAnswerError extends MediaEngineException {
    public CreateAnswerError(String reason) {
        super(reason);
    }
}
