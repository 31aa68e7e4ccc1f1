/*
 * Models one conference as Jackson reads it from JSON, skipping unknown keys, plus client-side
 * flags and recording data marked @JsonIgnore so JSON never sets them. The conferenceUsers list is
 * the shared state: the room-size, lookup and on-air checks read it, and
 * updateParticipantToConferenceUsers merges each incoming RestParticipant into it, either creating
 * a ConferenceUser for an unseen id or refreshing an existing one. Most other members are plain
 * field accessors with no validation.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.utils.ConferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Conference {
    @JsonIgnore
    private String TAG = Conference.class.getSimpleName();

    /**
     * Client-side flags, false until a setter changes them; Jackson neither reads nor writes them.
     */
    @JsonIgnore
    private boolean isDemo = false;
    @JsonIgnore
    private boolean hasBeenCreated = false;

    /**
     * Filled from the JSON object under the key "conference" rather than from the field name.
     */
    @JsonProperty("conference")
    private ConferenceInfos conferenceInfos;

    private String conferenceId;

    private String conferenceType;

    private String description;

    private String title;

    @JsonIgnore
    private boolean isGuestAccess;

    /**
     * Set only through setRecorded and independent of recordingStatus: setRecorded and
     * setRecordingStatus each change only their own field, so the two can disagree if callers
     * update just one.
     */
    @JsonIgnore
    private boolean isRecorded = false;

    @JsonIgnore
    private boolean isOffline;

    private String location;

    private UserProfile ownerProfile;

    private String conferenceAlias;

    private String pstnPinCode;

    /**
     * Read from the JSON key e164FallbackPhoneNumber.
     */
    @JsonProperty("e164FallbackPhoneNumber")
    private String fallBackNumber;

    private String meetingId;

    private String securityToken;

    @JsonIgnore
    private String recordingUser;

    /**
     * Starts as NOT_RECORDING and is kept out of JSON, so only setRecordingStatus moves it.
     */
    @JsonIgnore
    private RecordingStatus recordingStatus = RecordingStatus.NOT_RECORDING;

    @JsonIgnore
    private Date startRecordTimestamp;

    /**
     * Read from the JSON key "nodes"; with no initializer it stays null when the key is absent,
     * and getPstnItems returns it unchanged.
     */
    @JsonProperty("nodes")
    private List<PSTNItem> pstnItems;

    /**
     * Starts empty, but setConferenceUsers or a JSON null can make it null, which is why each
     * reader below guards against null first.
     */
    private List<ConferenceUser> conferenceUsers = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGuestAccess() {
        return isGuestAccess;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public String getLocation() {
        return location;
    }

    public UserProfile getOwnerProfile() {
        return ownerProfile;
    }

    /**
     * Returns the stored list itself, so callers share and can change it; when the field is null a
     * new empty list is made on each call and is not kept in the field.
     */
    public List<ConferenceUser> getConferenceUsers() {
        if (conferenceUsers != null)
            return conferenceUsers;
        else
            return new ArrayList<>();
    }

    /**
     * Counts every entry regardless of status, and gives 0 for a null list.
     */
    public int getConferenceRoomSize() {
        if (conferenceUsers != null) {
            return conferenceUsers.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null without searching when the list is null; findUserById does the same search but
     * through getConferenceUsers.
     */
    public ConferenceUser getUserById(String userId) {
        if (conferenceUsers != null) {
            return ConferenceUtils.findConferenceUserById(userId, conferenceUsers);
        } else {
            return null;
        }
    }

    /**
     * True when no participant is ON_AIR: for statuses [IN_PROGRESS, ON_AIR] the loop stops at the
     * second entry and returns false, while an empty or null list returns true.
     */
    public boolean isConferenceEmpty() {
        if (conferenceUsers == null)
            return true;
        for (ConferenceUser item : conferenceUsers) {
            if (item.getConferenceStatus() == ConferenceParticipantStatus.ON_AIR) {
                return false;
            }
        }
        return true;
    }

    /**
     * The opposite check, stopping at the first ON_AIR participant; a null list returns true here
     * too, so on null both this and isConferenceEmpty report true.
     */
    public boolean isUsersOnAir() {
        if (conferenceUsers == null)
            return true;
        for (ConferenceUser item : conferenceUsers) {
            if (item.getConferenceStatus() == ConferenceParticipantStatus.ON_AIR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges one participant into conferenceUsers and returns true only when its id was not yet in
     * the list: a first call for id "a" adds it and returns true, a second call for "a" updates it
     * and returns false.
     */
    public boolean updateParticipantToConferenceUsers(RestParticipant participant) {
        ConferenceUser userInList = findUserById(participant.getParticipantId());
        boolean alreadyExists = true;
        if (userInList == null) {
            alreadyExists = false;
            // A new user takes the id, device type and a ParticipantInfo made from name, external
            // id and avatar; the ConferenceUser constructor also builds its UserProfile from that
            // info.
            userInList = new ConferenceUser(participant.getParticipantId(), participant.getDeviceType(),
                    new ParticipantInfo(participant.getName(), participant.getExternalId(), participant.getAvatarUrl()));
            getConferenceUsers().add(userInList);
        } else {
            // An existing user only gets its name and avatar rewritten; device type and external
            // id stay as first stored.
            userInList.updateIfNeeded(participant.getName(), participant.getAvatarUrl());
        }
        // Runs in both branches, so the stored status follows the latest RestParticipant; a new
        // user needs this because that constructor sets no status.
        userInList.setConferenceStatus(ConferenceParticipantStatus.fromString(participant.getStatus()));
        return !alreadyExists;
    }

    public ConferenceUser findUserById(String participantId) {
        ConferenceUser uConferenceUser = ConferenceUtils.findConferenceUserById(participantId, getConferenceUsers());
        return uConferenceUser;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public ConferenceInfos getConferenceInfos() {
        return conferenceInfos;
    }

    public String getConferenceType() {
        return conferenceType;
    }

    public boolean hasBeenCreated() {
        return hasBeenCreated;
    }

    public boolean isDemo() {
        return isDemo;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public String getPstnPinCode() {
        return pstnPinCode;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public List<PSTNItem> getPstnItems() {
        return pstnItems;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getFallBackNumber() {
        return fallBackNumber;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGuestAccess(boolean guestAccess) {
        isGuestAccess = guestAccess;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOwnerProfile(UserProfile ownerProfile) {
        this.ownerProfile = ownerProfile;
    }

    public void setConferenceUsers(List<ConferenceUser> conferenceUsers) {
        this.conferenceUsers = conferenceUsers;
    }

    public void setHasBeenCreated(boolean hasBeenCreated) {
        this.hasBeenCreated = hasBeenCreated;
    }

    public void setConferenceInfos(ConferenceInfos conferenceInfos) {
        this.conferenceInfos = conferenceInfos;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setPstnPinCode(String pstnPinCode) {
        this.pstnPinCode = pstnPinCode;
    }

    public RecordingStatus getRecordingStatus() {
        return recordingStatus;
    }

    public void setRecordingStatus(RecordingStatus isRecorded) {
        this.recordingStatus = isRecorded;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public String getRecordingUser() {
        return recordingUser;
    }

    public void setRecordingUser(String recordingUser) {
        this.recordingUser = recordingUser;
    }

    public Date getStartRecordTimestamp() {
        return startRecordTimestamp;
    }

    public void setStartRecordTimestamp(Date startRecordTimestamp) {
        this.startRecordTimestamp = startRecordTimestamp;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setConferenceAlias(String conferenceAlias) {
        this.conferenceAlias = conferenceAlias;
    }

    public void setFallBackNumber(String fallBackNumber) {
        this.fallBackNumber = fallBackNumber;
    }

    public void setPstnItems(List<PSTNItem> pstnItems) {
        this.pstnItems = pstnItems;
    }
}
