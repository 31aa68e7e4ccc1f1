/*
 * Stops the local participant's audio in three steps. First the engine stops capture and the local
 * states are updated. Then the stream wrapper is told. Finally the server gets a stop request and
 * any description it returns is answered through the inherited createMediaAnswer. The participant
 * is looked up once, when the object is built, and is reused for the wrapper call and the request.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.services.media.MicrophoneState;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

/**
 * Stops the local participant's audio: the engine's capture first, then the server, then the
 * renegotiation the server offers. Audio ends STOPPED whatever the server answered.
 */
public class StopAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * This may be null. Then the wrapper notice is skipped, but the stop still proceeds.
     */
    private final FakeMediaStreamWrapper mediaStreamWrapper;
    private final Participant participant;

    public StopAudioPromise(ConferenceService conferenceService,
                            SessionService sessionService,
                            MediaDeviceService mediaDeviceService,
                            IRestApiAudioVideo restApi,
                            ConferenceInformation information,
                            EventBus eventBus,
                            ConferenceInformationHolder conferenceInformationHolder,
                            FakeMediaStreamWrapper mediaStreamWrapper) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.mediaStreamWrapper = mediaStreamWrapper;
        // The lookup happens at construction: the session's participant id, then the conference's
        // participant with that id. The result is null if either is missing, and later changes are
        // not seen.
        participant = Opt.of(sessionService.getParticipantId())
                .then(conferenceService::findParticipantById)
                .orNull();
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            // The media engine is checked before the conference, so a missing engine decides the
            // error even outside a conference.
            if (null == media) {
                Promise.reject(resolve, new MediaEngineException("Media is null, invalid state"));
                return;
            }
            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            // If audio is already STOPPED, the promise resolves true without touching the engine
            // or the server.
            if (MediaState.STOPPED.equals(information.getAudioState())) {
                log("audio already stopped");
                resolve.resolve(true);
                return;
            }

            // If the engine throws, the promise rejects with states unchanged and no request sent.
            try {
                media.stopAudio();
            } catch (MediaEngineException e) {
                Promise.reject(resolve, e);
                return;
            }
            // STOPPED is set before the server is asked and is not reverted if the request fails.
            conferenceInformationHolder.setAudioState(information, MediaState.STOPPED, getEventBus());
            // The mute state is read back from the engine after stopping, so it matches what the
            // engine reports at that point.
            conferenceInformationHolder.setMuteState(information, media.isMuted() ? MicrophoneState.MUTED : MicrophoneState.UNMUTED, getEventBus());
            // The wrapper hears of the stop only when both the participant and the wrapper are
            // known.
            if (null != participant && null != mediaStreamWrapper) {
                mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, true);
            }

            HttpHelper.promise(restApi.stopMedia(
                    information.getConference().getId(),
                    Opt.of(participant).then(Participant::getId).orNull(),
                    new IRestApiAudioVideo.MediaBody(false, true)), ServerErrorOrigin.STOP_AUDIO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Boolean>) answer -> {
                        MediaResponse response = (MediaResponse) answer.object;
                        // With no body or no description, the chain resolves true with no
                        // renegotiation.
                        if (null == response || null == response.description) return Promise.resolve(true);
                        return createMediaAnswer(response.participantId, response.description, response.candidates, response.state);
                    })
                    .then(result -> {
                        resolve.resolve(true);
                    })
                    .error(e -> {
                        logger.e("stop audio: server error - " + e.getMessage());
                        resolve.reject(e);
                    });
        });
    }
}
