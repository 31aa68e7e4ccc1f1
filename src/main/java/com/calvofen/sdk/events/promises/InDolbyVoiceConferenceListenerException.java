/*
 * Checked exception with a fixed message and no cause; callers tell it apart from the general
 * listener case by its type.
 */
package com.calvofen.sdk.events.promises;

/**
 * Raised when an action is not possible for a listener in a Dolby Voice conference.
 */
public class InDolbyVoiceConferenceListenerException extends Exception {
    public InDolbyVoiceConferenceListenerException() {
        super("Not possible when joined as a listener in a Dolby Voice conference");
    }
}
