/*
 * Jackson-decoded event listing the ids of the participants who are speaking. Unlike its sibling
 * event classes it declares no JsonTypeName, and getType returns ACTIVE_SPEAKER_CHANGE_EVENT.
 */
package com.calvofen.sdk.events.v3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;

import java.util.List;

/**
 * The participants currently speaking in a conference, by participant id. The websocket delivers
 * it as InternalActiveSpeakerChangeEvent, which subscribers to this type receive too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveSpeakerChangeEvent extends Event {
    public String conferenceId;
    public List<String> activeSpeakers;

    @Override
    public String getType() {
        return EventNames.ACTIVE_SPEAKER_CHANGE_EVENT;
    }
}
