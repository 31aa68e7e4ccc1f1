/*
 * Describes the object that negotiates a conference's media connection. Its methods start
 * negotiation from a join response, answer an offer with its candidates, select simulcast layers
 * and report the peer connection state. It also handles event bus registration, stopping and
 * shutdown, and manages a flag for waiting on a created offer.
 */
package com.calvofen.sdk.services.conference;

import androidx.annotation.Nullable;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.JoinConferenceResponse;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;

import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.PeerConnection;

public interface MediaNegotiator {

    @Nonnull
    Promise<Boolean> selectSimulcastLayer(List<ParticipantQuality> layers);

    @Nonnull
    PeerConnection.PeerConnectionState getPeerConnectionState();

    /**
     * Implementations must accept a null bus, as the parameter is marked nullable.
     */
    void register(@Nullable EventBus eventBus);

    void unregister(@Nullable EventBus eventBus);

    void shutdown();

    Promise<Conference> startNegotiation(JoinConferenceResponse response, Conference conference);

    void stop();

    FakeMediaStreamWrapper getMediaStreamListener();

    Promise<Boolean> createMediaAnswer(String conferenceId, OfferDescription offerDescription, List<OfferCandidate> offerCandidates, final String conferenceUrl);

    void resetAwaitingOfferCreated();

    void disableAwaitingOfferCreated();
}
