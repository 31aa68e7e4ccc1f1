/*
 * Carries a participant's id, info and conference status for a notification. The public
 * constructor sets these values and this class never changes them, exposing them only through
 * getters.
 */
package com.calvofen.sdk.models;

import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;

public class ParticipantNotification {

    private String id;
    private ParticipantInfo participantInfo;
    private ConferenceParticipantStatus status;

    private ParticipantNotification() {

    }

    public ParticipantNotification(String id, ParticipantInfo participantInfo, ConferenceParticipantStatus status) {
        // Runs the empty private constructor first; no argument is checked, so nulls are stored as
        // given.
        this();

        this.id = id;
        this.participantInfo = participantInfo;
        this.status = status;
    }

    @Override
    public String toString() {
        // The output is labelled "Participant{", not with this class's name.
        return "Participant{" +
                "id='" + id + '\'' +
                ", participantInfo=" + participantInfo +
                ", status=" + status +
                '}';
    }

    public String getId() {
        return id;
    }

    public ParticipantInfo getInfo() {
        return participantInfo;
    }

    public ConferenceParticipantStatus getStatus() {
        return status;
    }
}
