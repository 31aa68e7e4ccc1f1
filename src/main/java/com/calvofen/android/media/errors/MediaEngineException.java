/*
 * Plain checked exception carrying a reason message; catching it covers every subtype in this
 * package.
 */
package com.calvofen.android.media.errors;

/**
 * Checked base of every media engine error; the more specific errors of this package extend it.
 */
public class MediaEngineException extends Exception {
    public MediaEngineException(String reason) {
        super(reason);
    }
}
