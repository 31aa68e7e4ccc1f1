/*
 * Holds only the id of the ended conference, set at construction.
 */
package com.calvofen.sdk.push.center.management;

/**
 * A push told that the conference is over.
 */
public class PushConferenceDestroyed {
    public final String conferenceId;

    public PushConferenceDestroyed(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
