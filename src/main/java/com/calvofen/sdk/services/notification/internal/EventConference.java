/*
 * Jackson-mapped conference reference: confId and confAlias fill conferenceId and conferenceAlias,
 * and unknown JSON fields are ignored.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The conference a notification is about.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConference {
    @JsonProperty("confId")
    public String conferenceId;
    @JsonProperty("confAlias")
    public String conferenceAlias;
}
