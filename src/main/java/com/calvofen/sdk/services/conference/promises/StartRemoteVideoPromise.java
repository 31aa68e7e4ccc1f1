/*
 * Requests one remote participant's video for the current conference. If the server sends back a
 * session description, it builds the media answer through the inherited createMediaAnswer and
 * resolves only after that finishes. Local video state is not changed.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.MediaResponse;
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
 * Asks the server to start sending one remote participant's video, then answers the
 * renegotiation the server offers.
 */
public class StartRemoteVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * This participant's id goes in the request, not the local participant's id.
     */
    private final Participant participant;

    public StartRemoteVideoPromise(ConferenceService conferenceService,
                                   MediaDeviceService mediaDeviceService,
                                   IRestApiAudioVideo restApi,
                                   ConferenceInformation information,
                                   EventBus eventBus,
                                   ConferenceInformationHolder conferenceInformationHolder,
                                   Participant participant) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            // Both checks run before the participant is looked at, so a missing conference wins
            // over a missing participant.
            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            if (null == participant || null == participant.getId()) {
                Promise.reject(resolve, new IllegalArgumentException("Unknown participant"));
                return;
            }

            HttpHelper.promise(restApi.startMedia(
                    information.getConference().getId(),
                    participant.getId(),
                    new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.START_VIDEO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Boolean>) answer -> {
                        MediaResponse response = (MediaResponse) answer.object;
                        // With no body or no description there is nothing to negotiate, and the
                        // chain goes straight to resolving true.
                        if (null == response || null == response.description) return Promise.resolve(true);
                        return createMediaAnswer(response.participantId, response.description, response.candidates, response.state);
                    })
                    .then(result -> {
                        // The value the answer step produced is ignored; success always resolves
                        // true.
                        resolve.resolve(true);
                    })
                    .error(resolve::reject);
        });
    }
}
