/*
 * Builds the media negotiator for a conference from dependencies given once at construction. Each
 * call to createMediaNegotiator returns a new negotiator. That is an RTS negotiator when the
 * conference information reports an RTS listener, and a comms negotiator otherwise.
 */
package com.calvofen.sdk.services.conference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.network.endpoints.IRestApiMedia;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SdkEnvironmentHolder;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;

import org.greenrobot.eventbus.EventBus;

public class MediaNegotiatorFactory {

    /**
     * Passed only to the RTS negotiator; the comms negotiator does not take it.
     */
    private final SdkEnvironmentHolder sdkEnvironmentHolder;
    private final ConferenceService conferenceService;
    private final SessionService sessionService;
    /**
     * May be null; it goes only to the comms negotiator, and the RTS negotiator never receives it.
     */
    private final IRestApiMedia mediaRestApi;
    private final EventBus eventBus;
    private final MediaDeviceService mediaDeviceService;
    private final ParticipantFactory participantFactory;

    public MediaNegotiatorFactory(
            @NonNull SdkEnvironmentHolder sdkEnvironmentHolder,
            @NonNull ConferenceService conferenceService,
            @NonNull SessionService sessionService,
            @Nullable IRestApiMedia mediaRestApi,
            @NonNull EventBus eventBus,
            @NonNull MediaDeviceService mediaDeviceService,
            @NonNull ParticipantFactory participantFactory) {
        this.sdkEnvironmentHolder = sdkEnvironmentHolder;
        this.conferenceService = conferenceService;
        this.sessionService = sessionService;
        this.mediaRestApi = mediaRestApi;

        this.eventBus = eventBus;
        this.mediaDeviceService = mediaDeviceService;
        this.participantFactory = participantFactory;
    }

    @NonNull
    public MediaNegotiator createMediaNegotiator(@NonNull ConferenceInformation conferenceInformation) {
        // The branch is decided on every call, and no negotiator is cached or reused between
        // conferences.
        if (conferenceInformation.isRtsListener()) {
            return new MediaRtsNegotiator(
                    sdkEnvironmentHolder,
                    conferenceService,
                    sessionService,
                    eventBus,
                    mediaDeviceService,
                    participantFactory);
        } else {
            return new MediaCommsNegotiator(
                    conferenceService,
                    sessionService,
                    mediaRestApi,
                    eventBus,
                    mediaDeviceService,
                    participantFactory);
        }
    }
}
