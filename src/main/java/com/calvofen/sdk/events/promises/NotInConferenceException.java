/*
 * Checked exception with a fixed message; it carries no conference and no cause.
 */
package com.calvofen.sdk.events.promises;

/**
 * Raised when an action needs a conference but none is joined.
 */
public class NotInConferenceException extends Exception {
    public NotInConferenceException() {
        super("Not in a conference");
    }
}
