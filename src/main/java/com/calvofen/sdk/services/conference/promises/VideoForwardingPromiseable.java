/*
 * Builds the video forwarding request from the caller's options and sends it for the current
 * conference. Any option left null is filled from the conference's current forwarding settings.
 * The strategy and maximum are written back to those settings only after the server accepts, so a
 * failed request leaves them as they were. The participant list is sent but never stored.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.builders.VideoForwardingOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.VideoForwarding;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server which videos to forward to the local participant: how many at most, by which
 * strategy, and which participants first. Once accepted, the options are kept in the
 * conference's forwarding settings.
 */
public class VideoForwardingPromiseable extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * Any of its fields may be null, and a null field means the current setting is kept.
     */
    private final VideoForwardingOptions options;

    public VideoForwardingPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                                      ConferenceInformation information, EventBus eventBus, VideoForwardingOptions options) {
        super(parent, mediaDeviceService, access, information, eventBus);
        this.options = options;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        ConferenceInformation information = getInformation();
        String conferenceId = null != information ? information.getConference().getId() : null;
        if (null == conferenceId) return Promise.reject(new NotInConferenceException());
        if (null == options) return Promise.reject(new IllegalArgumentException("No video forwarding options"));

        // The current settings, used as fallbacks now and updated after success.
        VideoForwarding forwarding = information.getVideoForwarding();
        VideoForwardingStrategy strategy = null != options.getVideoForwardingStrategy()
                ? options.getVideoForwardingStrategy() : forwarding.getVideoForwardingStrategy();
        // Example: if the options give no maximum and the settings hold 4, max is 4. If the
        // options give -1, the promise is rejected before any request.
        Integer max = null != options.getMaxVideoForwarding() ? options.getMaxVideoForwarding() : forwarding.getMaxVideoForwarding();
        if (null != max && max < 0) return Promise.reject(new IllegalArgumentException("The maximum of forwarded videos can't be negative"));

        // A null participant list becomes an empty list, so the body always carries a list.
        List<String> participants = null != options.getParticipants() ? options.getParticipants() : new ArrayList<>();
        // When neither source has a maximum, the request uses the default maxActiveStreams of a
        // fresh ForwardingStrategyParameters, while the stored maximum stays null.
        int maxActiveStreams = null != max ? max : new IRestApiConferenceAccess.ForwardingStrategyParameters().maxActiveStreams;

        return new Promise<>(solver -> HttpHelper.promise(access.videoForwarding(conferenceId,
                        new IRestApiConferenceAccess.ForwardingStrategyBody(strategy, maxActiveStreams, participants)), ServerErrorOrigin.VIDEO_FORWARDING)
                .then(answer -> {
                    forwarding.setVideoForwardingStrategy(strategy);
                    forwarding.setMaxVideoForwarding(max);
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
