/*
 * Turns off the local participant's camera. Local state changes first: the media engine stops
 * video, the requested-own-video flag is cleared, and the holder records the video state as
 * STOPPED. Only then is the stop-media request sent, for the local participant id taken from the
 * session service. It is followed by the media answer to any renegotiation offer the server
 * returns. The promise resolves with true after both network steps and rejects on any failure in
 * them.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Stops the local camera, then tells the server and answers its renegotiation.
 */
public class StopVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    /**
     * Supplies the local participant id used in the request.
     */
    private final SessionService sessionService;
    /**
     * Records the video state change on the conference information, with the event bus passed
     * along.
     */
    private final ConferenceInformationHolder conferenceInformationHolder;

    public StopVideoPromise(ConferenceService conferenceService,
                            SessionService sessionService,
                            MediaDeviceService mediaDeviceService,
                            IRestApiAudioVideo restApi,
                            ConferenceInformation information,
                            EventBus eventBus,
                            ConferenceInformationHolder conferenceInformationHolder) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.sessionService = sessionService;
        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            if (null == media) {
                Promise.reject(resolve, new MediaEngineException("Media is null, invalid state"));
                return;
            }
            // Repeated calls resolve with true here without touching the camera or the server.
            // Because the state is set before the request, a call made after a failed request also
            // ends here.
            if (MediaState.STOPPED.equals(information.getVideoState())) {
                resolve.resolve(true);
                return;
            }

            media.stopVideo();
            information.setRequestedOwnVideo(false);
            // This is set before the request, so the state reads STOPPED even while the server has
            // not yet answered.
            conferenceInformationHolder.setVideoState(information, MediaState.STOPPED, getEventBus());

            HttpHelper.promise(restApi.stopMedia(
                    information.getConference().getId(),
                    sessionService.getParticipantId(),
                    new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.STOP_VIDEO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Boolean>) answer -> {
                        MediaResponse response = (MediaResponse) answer.object;
                        // No description in the response means no renegotiation. Otherwise
                        // createMediaAnswer handles the offer, and its failure reaches the error
                        // handler below.
                        if (null == response || null == response.description) return Promise.resolve(true);
                        return createMediaAnswer(response.participantId, response.description, response.candidates, response.state);
                    })
                    .then(result -> {
                        resolve.resolve(true);
                    })
                    .error(resolve::reject);
        });
    }
}
