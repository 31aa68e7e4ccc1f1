/*
 * Jackson target filled by field name; missing keys leave the strings null and isProtected false.
 */
package com.calvofen.sdk.events.restapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to a replay request: the conference to join to watch the replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayConferenceResult {
    public String conferenceId;
    public String conferenceAlias;
    public boolean isProtected;
    public String ownerToken;
}
