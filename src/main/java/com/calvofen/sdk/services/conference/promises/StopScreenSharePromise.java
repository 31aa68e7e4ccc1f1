/*
 * Stops the local screen share in a fixed order: the local capture first, then the flag on the
 * conference information, then the server request, then the media answer to any renegotiation
 * offer. Callers learn the outcome twice: through the returned promise, and through a
 * StopScreenShareAnswerEvent on the event bus carrying true or false. The early exits before the
 * request post no event.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.StopScreenShareAnswerEvent;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiScreenShare;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Stops the local screen share: the capturer, then the server and its renegotiation.
 */
public class StopScreenSharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {

    public StopScreenSharePromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiScreenShare restApi,
                                  ConferenceInformation information, EventBus eventBus) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiScreenShare restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();
            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            // A missing media session rejects with MediaEngineException before anything local is
            // touched.
            if (null == media) {
                Promise.reject(resolve, new MediaEngineException("Invalid media session"));
                return;
            }
            // Nothing is being shared, so it resolves with true at once, with no request and no
            // event.
            if (!information.isScreenShareOn()) {
                resolve.resolve(true);
                return;
            }

            // The capture and the flag change before the server is asked and are not restored if
            // the request fails, so a failure still leaves the share stopped locally with the flag
            // false.
            media.stopScreenCapturer();
            information.setScreenShareOn(false);

            HttpHelper.promise(restApi.stopScreenShare(information.getConference().getId()), ServerErrorOrigin.STOP_SCREENSHARE)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Boolean>) answer -> {
                        MediaResponse response = (MediaResponse) answer.object;
                        // Without a description there is no offer to answer, so the chain
                        // continues with true.
                        if (null == response || null == response.description) return Promise.resolve(true);
                        return createMediaAnswer(response.participantId, response.description, response.candidates, response.state);
                    })
                    .then(result -> {
                        getEventBus().post(new StopScreenShareAnswerEvent(true));
                        resolve.resolve(true);
                    })
                    .error(e -> {
                        // This handler covers failures of both the request and the media answer.
                        getEventBus().post(new StopScreenShareAnswerEvent(false));
                        resolve.reject(e);
                    });
        });
    }
}
