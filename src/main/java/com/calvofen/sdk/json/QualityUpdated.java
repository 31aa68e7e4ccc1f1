/*
 * Decoded from QUALITY_UPDATED frames. participants is read as a list of v1 ConferenceUser objects
 * and is null, not empty, when absent.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.ConferenceUser;

import java.util.List;

/**
 * The media quality of the participants of the conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.QUALITY_UPDATED)
public class QualityUpdated extends Event {
    public List<ConferenceUser> participants;

    @Override
    public String getType() {
        return EventNames.QUALITY_UPDATED;
    }
}
