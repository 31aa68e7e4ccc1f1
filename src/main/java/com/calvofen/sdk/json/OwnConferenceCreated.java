/*
 * Decoded from OWN_CONFERENCE_CREATED frames. conferenceInfos is read as a nested v1
 * ConferenceInfos object and is null when the frame lacks it.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.ConferenceInfos;

/**
 * Sent when a conference created by the local user exists on the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.OWN_CONFERENCE_CREATED)
public class OwnConferenceCreated extends Event {
    public ConferenceInfos conferenceInfos;

    @Override
    public String getType() {
        return EventNames.OWN_CONFERENCE_CREATED;
    }
}
