/*
 * Stops receiving one remote participant's audio. After checking the conference and the
 * participant, it sends a stop-media request for that participant. Once the server accepts, it
 * marks the participant's audio as stopped on the stream wrapper and then resolves with true.
 * Server or network failures reject the promise through HttpHelper with the STOP_AUDIO origin, and
 * in that case the wrapper is never told.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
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

/**
 * Asks the server to stop sending one remote participant's audio, then tells the stream wrapper
 * that participant's audio is stopped.
 */
public class StopRemoteAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final ConferenceInformationHolder conferenceInformationHolder;
    private final Participant participant;
    /**
     * Optional; when it is null the server request still runs and only the local notification is
     * skipped.
     */
    private final FakeMediaStreamWrapper mediaStreamWrapper;

    public StopRemoteAudioPromise(ConferenceService conferenceService,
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
            // Rejecting and returning here means no request is sent when there is no conference
            // information or when the parent reports being outside a conference.
            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            // A participant without an id can't be put in the request, so it is refused the same
            // way as a null participant.
            if (null == participant || null == participant.getId()) {
                Promise.reject(resolve, new IllegalArgumentException("Unknown participant"));
                return;
            }

            // The body flags are (false, true), the reverse of the MediaBody(true, false) that the
            // video stop requests in this package send.
            HttpHelper.promise(restApi.stopMedia(
                    information.getConference().getId(),
                    participant.getId(),
                    new IRestApiAudioVideo.MediaBody(false, true)), ServerErrorOrigin.STOP_AUDIO)
                    .then(answer -> {
                        // The wrapper is updated only after the server accepted, so local state
                        // never shows audio stopped for a refused request.
                        if (null != mediaStreamWrapper) mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, true);
                        resolve.resolve(true);
                    })
                    .error(resolve::reject);
        });
    }
}
