/*
 * Holds one participant's identity, status, kind and streams, and answers isLocal by asking the
 * interactor its factory supplied. Status and type only ever change to non-null values, so readers
 * need no null check for them. Streams live in a copy-on-write list that is exposed directly, next
 * to a ParticipantMediaStreamHandler built on this participant. updateIfNeeded takes the server's
 * name and avatar, and asMap produces its invitation keys.
 */
package com.calvofen.sdk.models;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v2.ParticipantMediaStreamHandler;
import com.calvofen.sdk.models.v2.ParticipantType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A participant of a conference: its identity, status, kind and media streams. Whether it is the
 * local participant is answered by the interactor its factory gave it.
 */
public class Participant {
    private final String id;
    private ParticipantInfo participantInfo;
    private ConferenceParticipantStatus status;
    private ParticipantType participantType = ParticipantType.NORMAL;
    private String quality;
    /**
     * Copy-on-write, so it can be read while streams are added from another thread; streams()
     * returns it as is.
     */
    private final List<MediaStream> streams = new CopyOnWriteArrayList<>();
    private final ParticipantMediaStreamHandler streamsHandler;
    /**
     * May be null, in which case isLocal is always false.
     */
    private final ParticipantFactory.InteractorImpl interactor;

    public Participant(String id, ParticipantInfo participantInfo, ParticipantFactory.InteractorImpl interactor) {
        this(id, participantInfo, ConferenceParticipantStatus.UNKNOWN, interactor);
    }

    public Participant(String id, ParticipantInfo participantInfo, ConferenceParticipantStatus status, ParticipantFactory.InteractorImpl interactor) {
        this.id = id;
        this.participantInfo = participantInfo;
        // A null status becomes UNKNOWN, so status is non-null from the start.
        this.status = null != status ? status : ConferenceParticipantStatus.UNKNOWN;
        this.interactor = interactor;
        // Built last with this passed in, so the handler's constructor sees the fields already set
        // above.
        this.streamsHandler = new ParticipantMediaStreamHandler(this);
    }

    public String getId() {
        return id;
    }

    public ParticipantInfo getInfo() {
        return participantInfo;
    }

    public void setParticipantInfo(ParticipantInfo participantInfo) {
        this.participantInfo = participantInfo;
    }

    public ConferenceParticipantStatus getStatus() {
        return status;
    }

    public void updateStatus(ConferenceParticipantStatus status) {
        // A null is ignored, so the last known status stays.
        if (null != status) this.status = status;
    }

    public ParticipantType participantType() {
        return participantType;
    }

    public void setParticipantType(ParticipantType participantType) {
        // A null is ignored, keeping NORMAL or the type last set.
        if (null != participantType) this.participantType = participantType;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * @return the participant's own list of streams; changing it changes the participant
     */
    public List<MediaStream> streams() {
        return streams;
    }

    public ParticipantMediaStreamHandler streamsHandler() {
        return streamsHandler;
    }

    /**
     * @return true when this is the local participant
     */
    public boolean isLocal() {
        // Locality is not stored here; it is asked of the interactor on every call.
        return null != interactor && interactor.isLocal(this);
    }

    /**
     * @return true while the participant is in the conference or connecting to it
     */
    public boolean isLocallyActive() {
        // Only ON_AIR and CONNECTING count; IN_PROGRESS, INACTIVE and the leaving statuses do not.
        return ConferenceParticipantStatus.ON_AIR.equals(status)
                || ConferenceParticipantStatus.CONNECTING.equals(status);
    }

    /**
     * Replaces the name and avatar with the given ones when they are set and differ.
     */
    public void updateIfNeeded(String name, String avatarUrl) {
        // A participant built without info gets an empty one here, so a later getInfo is no longer
        // null.
        if (null == participantInfo) participantInfo = new ParticipantInfo();

        // A null never clears a field. For example, name "A" over "A" changes nothing, while "A"
        // over "B" sets "A".
        if (null != name && !name.equals(participantInfo.getName())) {
            participantInfo.setName(name);
        }
        if (null != avatarUrl && !avatarUrl.equals(participantInfo.getAvatarUrl())) {
            participantInfo.setAvatarUrl(avatarUrl);
        }
    }

    /**
     * @return the participant as the keys of an invitation: UserId, ExternalId, ExternalName and
     * ExternalAvatarUrl, the missing ones left out; the map can be changed
     */
    public Map<String, String> asMap() {
        HashMap<String, String> map = new HashMap<>();
        // Keys are left out rather than mapped to null, and each call builds a fresh HashMap.
        if (null != id) map.put("UserId", id);
        if (null != participantInfo) {
            if (null != participantInfo.getExternalId()) map.put("ExternalId", participantInfo.getExternalId());
            if (null != participantInfo.getName()) map.put("ExternalName", participantInfo.getName());
            if (null != participantInfo.getAvatarUrl()) map.put("ExternalAvatarUrl", participantInfo.getAvatarUrl());
        }
        return map;
    }

    @Override
    public String toString() {
        return "Participant{" +
                "id='" + id + '\'' +
                ", participantInfo=" + participantInfo +
                ", status=" + status +
                ", type=" + participantType +
                ", streams=" + streams +
                '}';
    }
}
