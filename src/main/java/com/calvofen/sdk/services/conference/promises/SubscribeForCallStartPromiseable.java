/*
 * Sends the call-start subscription request for the conference in the held conference information,
 * and resolves with true once the server accepts it. Unlike the id-based subscription, the id
 * comes from the information passed at construction. Being in the conference is not checked.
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
 * Asks for being told when the conference's call starts.
 */
public class SubscribeForCallStartPromiseable extends AbstractPromiseable<Boolean, IRestApiOutConference> {
    public SubscribeForCallStartPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiOutConference api,
                ConferenceInformation information, EventBus eventBus) {
        super(parent, mediaDeviceService, api, information, eventBus);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiOutConference api) {
        // No information, or a null or empty conference id, rejects before any request is made.
        final String id = null != getInformation() ? getInformation().getConference().getId() : null;
        if (null == id || id.isEmpty()) return Promise.reject(new IllegalArgumentException("No conference"));

        // Failures are tagged with the SUBSCRIBE origin, the same one the conference-event
        // subscription uses.
        return new Promise<>(solver -> HttpHelper.promise(api.subscribeForCall(id), ServerErrorOrigin.SUBSCRIBE)
                .then(answer -> {
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
