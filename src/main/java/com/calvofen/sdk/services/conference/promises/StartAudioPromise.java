/*
 * Starts the local participant's microphone audio in the current conference and resolves true once
 * the server answer has been applied. The audio state in ConferenceInformationHolder works as a
 * small state machine. A start is allowed only from STOPPED and moves to STARTING before the
 * engine is touched. It ends at STARTED on success, or goes back to STOPPED through error on any
 * failure. The local engine is started first, then the REST startMedia call returns a remote
 * description that createMediaAnswer applies, and the local stream manager hears about both
 * outcomes when the local participant was found.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.InConferenceListenerException;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.exceptions.ConferencePermissionException;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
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

public class StartAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final ConferenceInformationHolder conferenceInformationHolder;
    private final FakeMediaStreamWrapper mediaStreamWrapper;
    /**
     * Looked up once, at construction, from the session's participant id. When it is null, the
     * REST call gets a null participant id and the stream-manager notifications are skipped.
     */
    private final Participant participant;

    public StartAudioPromise(ConferenceService conferenceService,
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

        //participant is null if the local participant is not found in the conference
        participant = Opt.of(sessionService.getParticipantId())
                .then(conferenceService::findParticipantById)
                .orNull();

    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            log("starting audio");

            // The checks run in this order, and each one rejects without changing any state, so a
            // failed precondition leaves the audio state as it was.
            if (null == media) {
                logger.d("startAudio: media is null");
                Promise.reject(resolve, new MediaEngineException("Media is null, invalid state"));
                return;
            }

            if (null == information) {
                logger.d("startAudio: information is null");
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }

            if (information.isListener()) {
                logger.d("startAudio: you are a listener, you can't start the audio");
                Promise.reject(resolve, new InConferenceListenerException());
                return;
            }

            // Only STOPPED may start. STARTING or STARTED means a start is pending or already
            // done, so the call rejects instead of starting twice.
            if (!MediaState.STOPPED.equals(information.getAudioState())) {
                log("starting audio failed : maybe already in some...");
                Promise.reject(resolve, new IllegalStateException("can not start audio, pending ?"));
                return;
            }

            // Set to STARTING before the engine and network work for two reasons: a second call
            // then fails the check above, and the later step can tell whether the state changed
            // while the request was in flight.
            conferenceInformationHolder.setAudioState(information, MediaState.STARTING, getEventBus());

            try {
                media.startAudio();
            } catch (MediaEngineException e) {
                // The engine failed before any request was sent, but error still puts the state
                // back to STOPPED and stops audio.
                error(e, information, media, resolve);

                return;
            }

            // The conference id is read again from getInformation and defaults to an empty string
            // if the conference is gone by now.
            HttpHelper.promise(restApi.startMedia(
                    Opt.of(getInformation()).then(ConferenceInformation::getConference).then(Conference::getId).or(""),
                    Opt.of(participant).then(Participant::getId).orNull(),
                    new IRestApiAudioVideo.MediaBody(
                            false,
                            true
                    )), ServerErrorOrigin.START_AUDIO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Object>) answer -> {
                        MediaResponse object = (MediaResponse) answer.object;
                        // A response without a description cannot be answered, so the chain
                        // rejects and ends in error.
                        if (object.description == null) {
                            return Promise.reject(new Throwable("Audio start operation aborted"));
                        }

                        return createMediaAnswer(
                                object.participantId,
                                object.description,
                                object.candidates,
                                object.state
                        );
                    })
                    .then(result -> {
                        // If anything moved the audio state away from STARTING during the request,
                        // the start is refused with a SEND_AUDIO permission exception instead of
                        // being marked STARTED.
                        if (!information.getAudioState().equals(MediaState.STARTING)) {
                            throw new ConferencePermissionException(ConferencePermission.SEND_AUDIO);
                        }

                        conferenceInformationHolder.setAudioState(information, MediaState.STARTED, getEventBus());
                        // The mute state is copied from the engine so that it matches the audio
                        // that just started.
                        conferenceInformationHolder.setMuteState(information, media.isMuted() ? MicrophoneState.MUTED : MicrophoneState.UNMUTED, getEventBus());

                        if (null != participant) {
                            log("started audio and forwarding to local stream manager");
                            mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, false);
                        }

                        resolve.resolve(result);
                    })
                    .error(e -> {
                        error(e, information, media, resolve);
                    });
        });
    }

    /**
     * Rolls back a failed start in this order: the state goes back to STOPPED, engine audio is
     * stopped, the mute state is refreshed, the stream manager is told audio stopped, and then the
     * caller gets the original throwable. A failure in stopAudio is only printed, so the rejection
     * still happens.
     */
    private void error(Throwable e, ConferenceInformation information, MediaSDK media, Solver<Boolean> resolve) {
        conferenceInformationHolder.setAudioState(information, MediaState.STOPPED, getEventBus());
        try {
            media.stopAudio();
        } catch (MediaEngineException ex) {
            ex.printStackTrace();
        }
        conferenceInformationHolder.setMuteState(information, media.isMuted() ? MicrophoneState.MUTED : MicrophoneState.UNMUTED, getEventBus());

        if (null != participant) {
            log("stopped audio and forwarding to local stream manager");
            mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, true);
        }

        resolve.reject(e);
    }
}
