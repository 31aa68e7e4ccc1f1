/*
 * Holds the body of a join-conference reply as Jackson reads it, skipping unknown keys: conference
 * identity and state, the offer description and candidates, the participant list, quality and
 * recording values as raw strings, RTS info and free-form metadata. Apart from getMetadata,
 * accessors pass values through unchanged.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.utils.Opt;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinConferenceResponse {
    private String conferenceId;

    private String conferenceAlias;

    private String conferenceType;

    private String state;

    private OfferDescription description;

    /**
     * Candidates and participants have no initializer, so each is null when its key is missing
     * from the JSON.
     */
    private List<OfferCandidate> candidates;

    private List<RestParticipant> participants;

    /**
     * Quality and recordingStatus stay strings here; nothing in this class converts them to
     * ConferenceQuality or RecordingStatus.
     */
    private String quality;

    private String recordingStatus;

    private String recordingUser;

    /**
     * A primitive long, so an absent value reads as 0 rather than null.
     */
    private long startRecordTimestamp;

    private RtsInfo rtsInfo;

    private HashMap<String, Object> metadata;

    /**
     * The fallback HashMap is built on every call, whether or not metadata is set, because the
     * argument to or is evaluated before the call.
     */
    public HashMap<String, Object> getMetadata() { return Opt.of(metadata).or(new HashMap<>()); }

    public List<OfferCandidate> getCandidates() {
        return candidates;
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferenceType() {
        return conferenceType;
    }

    public OfferDescription getDescription() {
        return description;
    }

    public List<RestParticipant> getParticipants() {
        return participants;
    }

    public String getQuality() {
        return quality;
    }

    public String getRecordingStatus() {
        return recordingStatus;
    }

    public String getRecordingUser() {
        return recordingUser;
    }

    public RtsInfo getRtsInfo() {
        return rtsInfo;
    }

    public long getStartRecordTimestamp() {
        return startRecordTimestamp;
    }

    public String getState() {
        return state;
    }

    public void setCandidates(List<OfferCandidate> candidates) {
        this.candidates = candidates;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setDescription(OfferDescription description) {
        this.description = description;
    }

    public void setMetadata(HashMap<String, Object> metadata) {
        this.metadata = metadata;
    }

    public void setParticipants(List<RestParticipant> participants) {
        this.participants = participants;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public void setRecordingUser(String recordingUser) {
        this.recordingUser = recordingUser;
    }

    public void setRtsInfo(RtsInfo rtsInfo) {
        this.rtsInfo = rtsInfo;
    }

    public void setStartRecordTimestamp(long startRecordTimestamp) {
        this.startRecordTimestamp = startRecordTimestamp;
    }

    public void setState(String state) {
        this.state = state;
    }
}
