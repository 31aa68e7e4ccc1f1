/*
 * Starts and stops conference recording by passing the conference service, media device service,
 * recording REST endpoint, current conference information and event bus to a one-shot promise
 * object. It also reads the recording state from the active conference, and the service registers
 * on the event bus when it is built.
 */
package com.calvofen.sdk.services;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.RecordingStatus;
import com.calvofen.sdk.network.endpoints.IRestApiRecording;
import com.calvofen.sdk.services.conference.promises.StartRecordingPromiseable;
import com.calvofen.sdk.services.conference.promises.StopRecordingPromiseable;

public class RecordingService extends AbstractCalvofenService {

    public RecordingService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        registerEventBus();
    }

    /**
     * The conference information is read at call time, so the promise acts on whichever conference
     * is current when start is called.
     */
    public Promise<Boolean> start() {
        ConferenceService conferenceService = CalvofenSDK.conference();

        return new StartRecordingPromiseable(conferenceService, CalvofenSDK.mediaDevice(), this.getWebService(IRestApiRecording.class), conferenceService.getCurrentConferenceInformation(), getEventBus()).createPromise();
    }

    public Promise<Boolean> stop() {
        ConferenceService conferenceService = CalvofenSDK.conference();

        return new StopRecordingPromiseable(conferenceService, CalvofenSDK.mediaDevice(), this.getWebService(IRestApiRecording.class), conferenceService.getCurrentConferenceInformation(), getEventBus()).createPromise();
    }

    /**
     * Returns false when there is no conference or it carries no recording information; otherwise
     * it is true only for the RECORDING status.
     */
    public Boolean isRecording() {
        Conference conference = CalvofenSDK.conference().getConference();
        if (conference != null && conference.getRecordingInformation() != null) {
            return conference.getRecordingInformation().getRecordingStatus() == RecordingStatus.RECORDING;
        } else {
            return false;
        }
    }
}
