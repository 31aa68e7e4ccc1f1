/*
 * Holds one participant: id, device type, display info, profile, flags for mute, ownership,
 * recording and whispering, plus status and a quality string. Status lives twice: the enum is kept
 * out of JSON while conferenceStatusToString is serialized, setConferenceStatus writes both, and
 * getConferenceStatus parses the string when the enum is unset, as after deserialization. Equality
 * and hashCode use only userId, so list lookups and sets treat two objects with the same id as one
 * participant.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.utils.DeprecatedSince;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceUser {
    private String TAG = ConferenceUser.class.getSimpleName();

    /**
     * Maps the JSON key user_id.
     */
    @JsonProperty("user_id")
    private String userId;

    @JsonIgnore
    private boolean isMuted = false;

    @JsonIgnore
    private String deviceType;

    private boolean isOwner;

    private boolean isRecordingOwner = false;

    private boolean isWhispering = false;

    @JsonIgnore
    private ParticipantInfo participantInfo = null;

    @JsonIgnore
    private UserProfile profile;

    @JsonIgnore
    private ConferenceParticipantStatus conferenceStatus;

    private String conferenceStatusToString;

    /**
     * Written only by setStatus; the deprecated getStatus reads conferenceStatusToString instead
     * of this field.
     */
    @JsonIgnore
    private String status;

    private String quality;

    /**
     * Copies the profile's id and starts the user IN_PROGRESS at ULTRA_HIGH quality; a null
     * profile throws NullPointerException.
     */
    public ConferenceUser(UserProfile profile) {
        this.profile = profile;
        setUserId(profile.getUserId());
        setConferenceStatus(ConferenceParticipantStatus.IN_PROGRESS);
        setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
    }

    /**
     * Leaves userId and both status fields null, so getConferenceStatus returns null until one is
     * set.
     */
    public ConferenceUser() {
    }

    /**
     * Starts the user ON_AIR with no profile or participant info.
     */
    public ConferenceUser(String userId, String deviceType) {
        this.userId = userId;
        this.deviceType = deviceType;
        setConferenceStatus(ConferenceParticipantStatus.ON_AIR);
        participantInfo = null;
        isMuted = false;
        setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
    }

    /**
     * Fills a new UserProfile with the single name as first, last and nick name and the avatar URL
     * as photo id; no status is set here, so callers set it afterwards, and a null participantInfo
     * throws NullPointerException.
     */
    public ConferenceUser(String userId, String deviceType, ParticipantInfo participantInfo) {
        this.userId = userId;
        this.deviceType = deviceType;
        profile = new UserProfile();
        profile.setUserId(userId);
        profile.setPhotoId(participantInfo.getAvatarUrl());
        profile.setFirstName(participantInfo.getName());
        profile.setLastName(participantInfo.getName());
        profile.setNickName(participantInfo.getName());
        setWhispering(false);
        setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
        this.participantInfo = participantInfo;
        isMuted = false;
    }

    /**
     * A deserialized user with conferenceStatusToString "ON_AIR" and no enum yields ON_AIR by
     * parsing the string with valueOf; with both unset the result is null.
     */
    public ConferenceParticipantStatus getConferenceStatus() {
        ConferenceParticipantStatus ret = conferenceStatus;
        if (ret == null && conferenceStatusToString != null) {
            ret = ConferenceParticipantStatus.valueOf(conferenceStatusToString);
        }
        return ret;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }

    public void setParticipantInfo(ParticipantInfo participantInfo) {
        this.participantInfo = participantInfo;
    }

    /**
     * Fluent; writes the same field as setOwner.
     */
    public ConferenceUser setIsOwner(boolean isAdmin) {
        this.isOwner = isAdmin;
        return this;
    }

    /**
     * Keeps enum and string in step; a null status is stored first and then throws
     * NullPointerException on toString, leaving the string as it was.
     */
    public ConferenceUser setConferenceStatus(ConferenceParticipantStatus status) {
        this.conferenceStatus = status;
        conferenceStatusToString = status.toString();
        return this;
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public String getStatus() {
        return getConferenceStatusToString();
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return "ConferenceUser{" +
                "participantInfo=" + participantInfo +
                ", participantId='" + userId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof ConferenceUser) {
            ConferenceUser otherObj = (ConferenceUser) obj;

            if (otherObj.getUserId() != null && otherObj.getUserId().equals(getUserId())) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setRecordingOwner(boolean recordingOwner) {
        isRecordingOwner = recordingOwner;
    }

    public boolean isRecordingOwner() {
        return isRecordingOwner;
    }

    /**
     * Same field as setRecordingOwner.
     */
    public void setIsRecordingOwner(boolean isRecordingOwner) {
        this.isRecordingOwner = isRecordingOwner;
    }

    /**
     * Overwrites name and avatar on every call, creating the info object if absent; the
     * UserProfile built by the three-argument constructor keeps its old names.
     */
    public void updateIfNeeded(String name, String avatarUrl) {
        if (participantInfo == null) {
            participantInfo = new ParticipantInfo();
        }

        participantInfo.setName(name);
        participantInfo.setAvatarUrl(avatarUrl);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConferenceStatusToString() {
        return conferenceStatusToString;
    }

    /**
     * Changes only the string; when the enum is already set, getConferenceStatus keeps returning
     * the enum.
     */
    public void setConferenceStatusToString(String conferenceStatusToString) {
        this.conferenceStatusToString = conferenceStatusToString;
    }

    public boolean isWhispering() {
        return isWhispering;
    }

    public void setWhispering(boolean whispering) {
        isWhispering = whispering;
    }
}
