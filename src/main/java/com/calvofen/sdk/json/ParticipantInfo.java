/*
 * Jackson-mapped value holding a participant's name, external id and avatar URL, with unknown JSON
 * properties skipped. Equality and hashing cover all three fields through Objects.equals and
 * Objects.hash, so null fields compare and hash without error.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantInfo {
    private String name;
    private String externalId;
    private String avatarUrl;

    /**
     * Every field starts as an empty string rather than null, so two instances built here and
     * never filled compare equal.
     */
    public ParticipantInfo() {
        this.name = "";
        this.externalId = "";
        this.avatarUrl = "";
    }

    /**
     * Values are stored as given, nulls included.
     */
    public ParticipantInfo(String name, String externalId, String avatarUrl) {
        this.name = name;
        this.externalId = externalId;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return "ParticipantInfo{" +
                "name='" + name + '\'' +
                ", externalId='" + externalId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ParticipantInfo that = (ParticipantInfo) o;
        return Objects.equals(name, that.name) && Objects.equals(externalId, that.externalId) && Objects.equals(avatarUrl, that.avatarUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, externalId, avatarUrl);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * externalId of this participant
     */
    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so calls can be chained, as setName does; setExternalId returns void and cannot
     * be chained.
     */
    public ParticipantInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public ParticipantInfo setName(String name) {
        this.name = name;
        return this;
    }
}
