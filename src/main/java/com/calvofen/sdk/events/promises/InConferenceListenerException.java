/*
 * Checked exception with a fixed message and no cause.
 */
package com.calvofen.sdk.events.promises;

/**
 * Raised when an action needs to send media but the local participant joined as a listener.
 */
public class InConferenceListenerException extends Exception {
    public InConferenceListenerException() {
        super("Not possible when joined as a listener");
    }
}
