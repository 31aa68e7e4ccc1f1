/*
 * Carries a participant's external id, name and photo URL as parsed from the server, with unknown
 * keys ignored.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The external identity of a participant: the id, name and photo the application gave it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaData {
    private String externalId;
    private String externalName;
    /**
     * Named externalPhotoUrl here, while Participant.asMap sends an avatar as ExternalAvatarUrl;
     * this class does not convert between the two.
     */
    private String externalPhotoUrl;

    public String getExternalId() {
        return externalId;
    }

    public String getExternalName() {
        return externalName;
    }

    public String getExternalPhotoUrl() {
        return externalPhotoUrl;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public void setExternalPhotoUrl(String externalPhotoUrl) {
        this.externalPhotoUrl = externalPhotoUrl;
    }
}
