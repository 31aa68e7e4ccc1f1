/*
 * Unchecked error for calls made before initialization, so callers need not declare it.
 */
package com.calvofen.sdk.exceptions;

/**
 * Raised when the SDK is used before it is initialized; unchecked, as an illegal state.
 */
public class CalvofenSDKNotInitializedException extends IllegalStateException {
    /**
     * Default text, used when no more specific message is given.
     */
    public CalvofenSDKNotInitializedException() {
        super("The SDK is not initialized");
    }

    public CalvofenSDKNotInitializedException(String message) {
        super(message);
    }
}
