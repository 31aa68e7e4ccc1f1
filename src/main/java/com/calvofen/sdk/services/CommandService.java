/*
 * Broadcasts a text message into a conference by building a SendBroadcastMessagePromise from the
 * conference service, the media device service, the messaging REST service and the conference's
 * information.
 */
package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.network.endpoints.IRestApiMessaging;
import com.calvofen.sdk.services.conference.promises.SendBroadcastMessagePromise;

/**
 * Sends messages to every participant of a conference.
 */
public class CommandService extends AbstractCalvofenService {

    public CommandService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }

    /**
     * Broadcasts the message in the conference; the others receive it as a MessageReceived event.
     */
    public Promise<Boolean> send(String conferenceId, String message) {
        // A null conferenceId passes null information both to the web-service lookup and to the
        // promise. If that lookup then yields no REST service, createPromise rejects as not
        // initialized instead of sending.
        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        return new SendBroadcastMessagePromise(conferenceService,
                getSDKService(MediaDeviceService.class),
                getWebService(IRestApiMessaging.class, null != conferenceId ? conferenceService.getConferenceInformation(conferenceId) : null),
                null != conferenceId ? conferenceService.getConferenceInformation(conferenceId) : null,
                getEventBus(),
                conferenceId,
                message).createPromise();
    }
}
