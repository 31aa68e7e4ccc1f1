/*
 * Holds a participant entry from the conference status calls, with its external identity nested in
 * a MetaData object.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A participant as listed by the conference status calls: its id, status name and external
 * identity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkParticipant {
    private String userId;
    /**
     * Raw status text. ConferenceParticipantStatus.fromString maps such text ignoring case, and
     * null or unknown text gives UNKNOWN.
     */
    private String status;
    /**
     * Null when the entry carries no external identity.
     */
    private MetaData metadata;

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }
}
