/*
 * Jackson-bound event carrying an offer for a conference: participant and device identity, display
 * name and avatar, a state string, an OfferDescription and a list of OfferCandidate. Three fields
 * take snake_case JSON keys through @JsonProperty; the rest bind by name through the getters and
 * setters, and unknown keys are ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;

import java.util.List;

@JsonTypeName("OfferCreated")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCreated extends Event {

    /**
     * The rename on the private field applies to the whole property, so the getter and setter also
     * read and write conference_id.
     */
    @JsonProperty("conference_id")
    private String conferenceId;
    /**
     * The JSON key user_id is stored as participantId, so getParticipantId returns what the
     * message sent as user_id.
     */
    @JsonProperty("user_id")
    private String participantId;
    /**
     * device_type arrives here and is returned by getDevice.
     */
    @JsonProperty("device_type")
    private String device;
    private String externalId;
    private String name;
    private String avatarUrl;
    private String state;
    private OfferDescription description;
    private List<OfferCandidate> candidates;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public List<OfferCandidate> getCandidates() {
        return candidates;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public OfferDescription getDescription() {
        return description;
    }

    public String getDevice() {
        return device;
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

    public String getState() {
        return state;
    }

    @Override
    public String getType() {
        return EventNames.OFFER_CREATED;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getCandidates.
     */
    public void setCandidates(List<OfferCandidate> candidates) {
        this.candidates = candidates;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDescription(OfferDescription myDescription) {
        this.description = myDescription;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
