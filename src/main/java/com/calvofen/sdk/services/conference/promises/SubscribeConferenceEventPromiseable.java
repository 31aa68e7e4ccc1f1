/*
 * Sends a subscribe request for the conference id or alias given at construction, and resolves
 * with true once the server accepts it. It needs no conference information, so it passes null to
 * the parent, and the caller's in-conference state is not checked.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the state changes of a conference, given by id or alias; they arrive as ConferenceStatusUpdated events.
 */
public class SubscribeConferenceEventPromiseable extends AbstractPromiseable<Boolean, IRestApiOutConference> {
    /**
     * The id or alias exactly as the caller gave it; it is sent unchanged.
     */
    private final String conferenceId;

    public SubscribeConferenceEventPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiOutConference api,
                String conferenceId, EventBus eventBus) {
        super(parent, mediaDeviceService, api, null, eventBus);
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiOutConference api) {
        final String id = conferenceId;
        // A null or empty id is refused before any request is made.
        if (null == id || id.isEmpty()) return Promise.reject(new IllegalArgumentException("No conference"));

        // The answer body is ignored, and failures carry the SUBSCRIBE origin.
        return new Promise<>(solver -> HttpHelper.promise(api.subscribe(id), ServerErrorOrigin.SUBSCRIBE)
                .then(answer -> {
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
