/*
 * Builds Participant objects from several source shapes, giving each one the single interactor
 * supplied at construction. Each overload pulls out a ParticipantInfo and, where the source has
 * them, an id and a conference status. The JSON-info overload sets the status to UNKNOWN. The
 * info-only and REST overloads call a Participant constructor that takes no status.
 */
package com.calvofen.sdk.models;

import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.ConferenceUser;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.models.v1.SdkParticipant;

public class ParticipantFactory {

    /**
     * Passed unchanged to every Participant built here, so they all share this one interactor.
     */
    private InteractorImpl instance;

    public ParticipantFactory(InteractorImpl instance) {
        this.instance = instance;
    }

    public Participant createParticipant(String id, ParticipantInfo info) {
        return new Participant(id, info, ConferenceParticipantStatus.UNKNOWN, this.instance);
    }

    public Participant createParticipant(final ConferenceUser user) {
        return new Participant(user.getUserId(), user.getParticipantInfo(), user.getConferenceStatus(), this.instance);
    }

    public Participant createParticipant(ParticipantInfo info) {
        return new Participant(null, info, this.instance);
    }

    public Participant createParticipant(final RestParticipant participant) {
        return new Participant(participant.getParticipantId(), new ParticipantInfo(participant.getName(), participant.getExternalId(), participant.getAvatarUrl()), this.instance);
    }

    public Participant createParticipant(final SdkParticipant participant) {
        // Metadata is fetched three times, so a null getMetadata() result throws a
        // NullPointerException before any Participant is created.
        return new Participant(participant.getUserId(), new ParticipantInfo(participant.getMetadata().getExternalName(), participant.getMetadata().getExternalId(), participant.getMetadata().getExternalPhotoUrl()), ConferenceParticipantStatus.valueOf(participant.getStatus()), this.instance);
    }

    /**
     * Supplied by the caller and handed to each Participant; every method takes the participant
     * concerned as its argument.
     */
    public interface InteractorImpl {
        public boolean isLocal(Participant participant);

        public boolean isTransmittingAudio(Participant participant);

        public boolean isReceivingAudio(Participant participant);

        public boolean setVolume(Participant participant, float range);
    }
}
