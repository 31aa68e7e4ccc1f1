/*
 * Asks the server to start audio media for a given participant and resolves true when the request
 * succeeds. The participant is passed in rather than looked up. No local media engine is touched;
 * the only local effect is telling FakeMediaStreamWrapper that this participant's audio is no
 * longer stopped. The promise rejects when there is no conference information or the service is
 * not in a conference. It also rejects for a listener in a conference whose voice-mode flag,
 * checked below, is set.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.InDolbyVoiceConferenceListenerException;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class StartRemoteAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * Its id is read and it is passed to the stream manager without a null check, so callers must
     * pass a participant.
     */
    private final Participant participant;
    private final FakeMediaStreamWrapper mediaStreamWrapper;

    public StartRemoteAudioPromise(ConferenceService conferenceService,
                                   MediaDeviceService mediaDeviceService,
                                   IRestApiAudioVideo restApi,
                                   ConferenceInformation information,
                                   EventBus eventBus,
                                   ConferenceInformationHolder conferenceInformationHolder,
                                   Participant participant,
                                   FakeMediaStreamWrapper mediaStreamWrapper) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
        this.mediaStreamWrapper = mediaStreamWrapper;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();

            if (null == information || !getParent().isInConference()) {
                logger.d("start remote audio: not in conf");
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }

            // Listeners are refused only in this voice mode. In other conferences, a listener's
            // request is still sent to the server.
            if (information.getConference().isDolbyVoice()) {
                if (information.isListener()) {
                    logger.d("startAudio: in listener mode");
                    Promise.reject(resolve, new InDolbyVoiceConferenceListenerException());
                    return;
                }
            }

            // The MediaBody flags are the same ones used for the local audio start. The conference
            // id comes from the information read when the promise runs.
            HttpHelper.promise(restApi.startMedia(
                    information.getConference().getId(),
                    participant.getId(),
                    new IRestApiAudioVideo.MediaBody(
                            false,
                            true
                    )), ServerErrorOrigin.START_AUDIO)
                    .then(answer -> {
                        // The stream manager is updated only after the server accepts the request.
                        // On error nothing local changes, and the error reaches the caller
                        // unchanged.
                        mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, false);
                        resolve.resolve(true);
                    })
                    .error(resolve::reject);
        });
    }
}
