/*
 * Keeps the client-side model of one conference: its identity, participants, recording state and
 * server metadata, with its status read from the owning ConferenceInformation. Participants sit in
 * a copy-on-write list, and the update methods merge into it by id. Entries arrive either one
 * object at a time or from a server listing through a ParticipantFactory. Lookups are linear scans
 * by id. cleanConference empties the participants and the recording state but keeps the id, alias,
 * flags and metadata.
 */
package com.calvofen.sdk.models;

import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.RecordingStatus;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.models.v2.ParticipantType;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.spatialisation.SpatialAudioStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A conference as the application sees it: its id and alias, its participants, its recording
 * state and the metadata the server attached to it. Its status is the one of the
 * ConferenceInformation it belongs to.
 */
public class Conference {

    /**
     * Who records the conference, since when, and whether it is recording.
     */
    public static class RecordingInformation {
        private String recordingParticipant;
        private RecordingStatus recordingStatus = RecordingStatus.NOT_RECORDING;
        private Date startRecordTimestamp;

        public RecordingInformation() {
        }

        public String getRecordingParticipant() {
            return recordingParticipant;
        }

        public void setRecordingParticipant(String recordingParticipant) {
            this.recordingParticipant = recordingParticipant;
        }

        public RecordingStatus getRecordingStatus() {
            return recordingStatus;
        }

        public void setRecordingStatus(RecordingStatus recordingStatus) {
            this.recordingStatus = recordingStatus;
        }

        public Date getStartRecordTimestamp() {
            return startRecordTimestamp;
        }

        public void setStartRecordTimestamp(Date startRecordTimestamp) {
            this.startRecordTimestamp = startRecordTimestamp;
        }
    }

    /**
     * Metadata keys the server sets on Dolby Voice and spatial audio conferences.
     */
    private static final String METADATA_DOLBY_VOICE = "dolbyVoice";
    private static final String METADATA_SPATIAL_AUDIO_STYLE = "spatialAudioStyle";

    private final ConferenceInformation information;
    /**
     * Copy-on-write, so the loops below can iterate while other threads add or remove, each
     * walking a snapshot without ConcurrentModificationException. Every write copies the whole
     * array.
     */
    private final List<Participant> participants = new CopyOnWriteArrayList<>();
    private String id;
    private String alias;
    private boolean isNew;
    private boolean isProtected;
    private boolean isAudioOnly;
    private ConferenceInfos conferenceInfos;
    /**
     * Never null, because setMetadata swaps a null for an empty map, so isDolbyVoice and
     * getSpatialAudioStyle read it without a check.
     */
    private HashMap<String, Object> metadata = new HashMap<>();
    /**
     * Null until set, and set back to null by cleanConference.
     */
    private RecordingInformation recordingInformation;

    public Conference(ConferenceInformation information) {
        this.information = information;
    }

    public String getId() {
        return id;
    }

    public Conference setConferenceId(String conferenceId) {
        this.id = conferenceId;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public Conference setConferenceAlias(String conferenceAlias) {
        this.alias = conferenceAlias;
        return this;
    }

    /**
     * @return the status of the conference, UNINITIALIZED before any
     */
    public ConferenceStatus getState() {
        // A conference built with a null ConferenceInformation always reports UNINITIALIZED.
        return null != information ? information.getConferenceState() : ConferenceStatus.UNINITIALIZED;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    /**
     * Returns the first participant whose id equals participantId, or null for a null id or no
     * match. A participant whose own id is null is never found.
     */
    public Participant findParticipantById(String participantId) {
        if (null == participantId) return null;
        for (Participant participant : participants) {
            if (participantId.equals(participant.getId())) return participant;
        }
        return null;
    }

    /**
     * Adds the participant, or replaces the one with the same id.
     */
    public void updateParticipant(Participant participant) {
        if (null == participant) return;
        Participant existing = findParticipantById(participant.getId());
        // The same object is already in the list, so nothing changes and its position stays.
        if (existing == participant) return;
        // Replacing removes the old object and appends the new one, so a replaced participant
        // moves to the end of the list.
        if (null != existing) participants.remove(existing);
        participants.add(participant);
    }

    /**
     * Applies the participants listed by the server: known ones get their information, status and
     * type refreshed, the others are created with the factory and added.
     */
    public void updateRestParticipants(List<RestParticipant> restParticipants, ParticipantFactory participantFactory) {
        // A null list changes nothing.
        if (null == restParticipants) return;
        for (RestParticipant restParticipant : restParticipants) {
            Participant participant = findParticipantById(restParticipant.getParticipantId());
            if (null == participant) {
                // The factory builds the participant from the server entry; the status and type
                // below are still applied, so a new participant also ends up with the listed
                // status.
                participant = participantFactory.createParticipant(restParticipant);
                participants.add(participant);
            } else {
                // A known participant keeps its object; only a name or avatar that is set and
                // differs is copied in.
                participant.updateIfNeeded(restParticipant.getName(), restParticipant.getAvatarUrl());
            }
            // A missing status keeps the current one. Other text goes through fromString, e.g.
            // "on_air" gives ON_AIR and an unrecognised word gives UNKNOWN.
            if (null != restParticipant.getStatus()) {
                participant.updateStatus(ConferenceParticipantStatus.fromString(restParticipant.getStatus()));
            }
            if (null != restParticipant.getParticipantType()) {
                // Unrecognised type text becomes NORMAL through ParticipantType.from.
                participant.setParticipantType(ParticipantType.from(restParticipant.getParticipantType()));
            }
        }
    }

    /**
     * Gives the local participant the kind matching the local role.
     */
    public void updateLocalParticipantType(ConferenceParticipantType type) {
        // Only LISTENER maps to a listener; any other role, null included, gives NORMAL.
        ParticipantType participantType = ConferenceParticipantType.LISTENER.equals(type) ? ParticipantType.LISTENER : ParticipantType.NORMAL;
        // Applied to every participant whose interactor reports it as local.
        for (Participant participant : participants) {
            if (participant.isLocal()) participant.setParticipantType(participantType);
        }
    }

    /**
     * @return true when the participant with this id has a stream
     */
    public boolean hasLocalStreams(String localParticipantId) {
        Participant participant = findParticipantById(localParticipantId);
        // False when the id is unknown. True as soon as the participant holds one stream of any
        // kind.
        return null != participant && !participant.streams().isEmpty();
    }

    /**
     * @return true when a participant other than the excluded one has the status
     */
    public boolean hasAny(ConferenceParticipantStatus status, String excludedParticipantId) {
        for (Participant participant : participants) {
            // A null excluded id excludes nobody.
            if (null != excludedParticipantId && excludedParticipantId.equals(participant.getId())) continue;
            // Identity comparison of enum values. A Participant never holds a null status, so a
            // null status argument never matches.
            if (status == participant.getStatus()) return true;
        }
        return false;
    }

    /**
     * Forgets the participants, their streams and the recording state, as after leaving.
     */
    public void cleanConference() {
        // Streams are removed through each participant's handler before the participants
        // themselves are forgotten.
        for (Participant participant : participants) {
            participant.streamsHandler().removeAllStreams();
        }
        participants.clear();
        // Id, alias, flags, infos and metadata are left untouched.
        recordingInformation = null;
    }

    public ConferenceInfos getConferenceInfos() {
        return conferenceInfos;
    }

    /**
     * Keeps the server's information; an id it carries becomes the conference id.
     */
    public void setConferenceInfos(ConferenceInfos conferenceInfos) {
        this.conferenceInfos = conferenceInfos;
        // A null infos, or one without an id, keeps the current id; the infos object is stored
        // either way.
        if (null != conferenceInfos && null != conferenceInfos.getConferenceId()) {
            this.id = conferenceInfos.getConferenceId();
        }
    }

    public HashMap<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(HashMap<String, Object> metadata) {
        this.metadata = null != metadata ? metadata : new HashMap<>();
    }

    /**
     * @return true when the server marked the conference as a Dolby Voice one in its metadata
     */
    public boolean isDolbyVoice() {
        Object value = metadata.get(METADATA_DOLBY_VOICE);
        // Accepts a Boolean true or any value whose text is "true" in any case, e.g. "TRUE". A
        // missing key gives the text "null", hence false.
        return Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
    }

    /**
     * @return the spatial audio style from the metadata, DISABLED when there is none
     */
    public SpatialAudioStyle getSpatialAudioStyle() {
        Object value = metadata.get(METADATA_SPATIAL_AUDIO_STYLE);
        if (null != value) {
            for (SpatialAudioStyle style : SpatialAudioStyle.values()) {
                // Compares the value's text with each constant name, ignoring case, e.g.
                // "disabled" gives DISABLED.
                if (style.name().equalsIgnoreCase(String.valueOf(value))) return style;
            }
        }
        // Reached for a missing key or for text that matches no constant.
        return SpatialAudioStyle.DISABLED;
    }

    public RecordingInformation getRecordingInformation() {
        return recordingInformation;
    }

    public void setRecordingInformation(RecordingInformation recordingInformation) {
        this.recordingInformation = recordingInformation;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public void setProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public void setAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    @Override
    public String toString() {
        // Participants print through their own toString, which includes their streams.
        return "Conference{" +
                "id='" + id + '\'' +
                ", alias='" + alias + '\'' +
                ", state=" + getState() +
                ", participants=" + participants +
                '}';
    }
}
