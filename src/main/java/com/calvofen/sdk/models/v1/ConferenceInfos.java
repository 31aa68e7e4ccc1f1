/*
 * Holds the conference id parsed from the server, ignoring any other keys.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Identity of a conference as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceInfos {
    /**
     * Conference.setConferenceInfos copies this into the conference id when it is non-null.
     */
    private String conferenceId;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
