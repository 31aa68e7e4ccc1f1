/*
 * Holds one participant record read from a REST response. Snake_case keys such as participant_id,
 * conference_id and device_type are mapped onto fields, and the other fields bind by their bean
 * property names. Besides getters and setters, it can reduce itself to a ParticipantInfo and print
 * every field for logging.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;

/**
 * Keys the class does not declare are skipped during deserialization instead of making it fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestParticipant {

    @JsonProperty("participant_id")
    private String participantId;

    /**
     * Has no annotation, so it binds through getExternalId/setExternalId under the key externalId.
     */
    private String externalId;
    /**
     * Unlike the other annotated keys, this one is camelCase. It has no setter, so the field
     * annotation is what lets it be filled.
     */
    @JsonProperty("participantType")
    private String participantType;
    @JsonProperty("conference_id")
    private String conferenceId;
    @JsonProperty("device_type")
    private String deviceType;
    private String status;
    private String name;
    private String avatarUrl;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the
     * properties.
     */
    public RestParticipant() {
    }

    /**
     * Builds a new ParticipantInfo on each call from name, externalId and avatarUrl, in that
     * order. The id, type, conference, device and status are left out.
     */
    public ParticipantInfo getParticipantInfo() {
        return new ParticipantInfo(this.getName(), this.getExternalId(), this.getAvatarUrl());
    }

    @Override
    public String toString() {
        return "RestParticipant{" +
                "participantId='" + participantId + '\'' +
                ", externalId='" + externalId + '\'' +
                ", participantType='" + participantType + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getParticipantType() {
        return participantType;
    }

    public String getStatus() {
        return status;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExternalId(String userId) {
        this.externalId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
