/*
 * Holds the server's creation answer in public fields filled from JSON.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the server to a conference creation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateConferenceResult {
    /**
     * Keys without a field are dropped by ignoreUnknown, and booleans the answer omits stay false.
     */
    public String conferenceId;
    public String conferenceAlias;
    public boolean isNew;
    public boolean isProtected;
    public boolean isAudioOnly;
    public String ownerToken;
}
