/*
 * Sends the stop-recording request for the conference the caller is in, and resolves with true
 * once the server accepts it. The checks run when createPromise builds the promise. A missing
 * conference id, or not being in a conference, gives an already rejected promise and sends no
 * request.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiRecording;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server to stop recording the current conference; the RecordingStatusUpdated event
 * that follows updates the conference.
 */
public class StopRecordingPromiseable extends AbstractPromiseable<Boolean, IRestApiRecording> {

    public StopRecordingPromiseable(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiRecording restApi,
                                     ConferenceInformation information, EventBus eventBus) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiRecording restApi) {
        ConferenceInformation information = getInformation();
        String conferenceId = null != information ? information.getConference().getId() : null;
        // Both the conference id and the parent's in-conference flag must hold; if either is
        // missing, the promise is rejected with NotInConferenceException.
        if (null == conferenceId || !getParent().isInConference()) return Promise.reject(new NotInConferenceException());

        return new Promise<>(solver -> HttpHelper.promise(restApi.stopRecording(conferenceId), ServerErrorOrigin.STOP_RECORDING)
                .then(answer -> {
                    // The answer body is not read, so success only means the server took the
                    // request.
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
