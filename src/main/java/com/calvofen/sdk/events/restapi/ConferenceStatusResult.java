/*
 * Jackson target for a conference status answer; fields map by name, and absent keys keep the
 * defaults, false for isLive and 0 for startTimestamp.
 */
package com.calvofen.sdk.events.restapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.models.v1.SdkParticipant;

import java.util.List;

/**
 * Status of a conference as the server reports it: whether it is live, since when, and who is in
 * it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceStatusResult {
    public String conferenceId;
    public String conferenceAlias;
    public boolean isLive;
    public long startTimestamp;
    /**
     * Null when the answer has no participants key.
     */
    public List<SdkParticipant> participants;
}
