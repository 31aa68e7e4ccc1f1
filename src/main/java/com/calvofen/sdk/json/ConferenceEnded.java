/*
 * Decoded from CONFERENCE_ENDED frames; only conferenceId is kept and the other properties are
 * dropped. It stays null when the frame lacks it.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a conference has ended.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.CONFERENCE_ENDED)
public class ConferenceEnded extends Event {
    public String conferenceId;

    @Override
    public String getType() {
        return EventNames.CONFERENCE_ENDED;
    }
}
