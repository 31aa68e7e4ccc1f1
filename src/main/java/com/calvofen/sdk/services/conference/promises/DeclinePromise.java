/*
 * Sends a decline for one conference id and resolves true once the server accepts it. The id is
 * fixed at construction. createPromise checks the id first and only then sends a single request,
 * whose outcome decides the promise.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Declines the invitation to a conference.
 */
public class DeclinePromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * This is the id that goes in the request. It does not have to match the conference held in
     * the information.
     */
    private final String conferenceId;

    public DeclinePromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                          ConferenceInformation information, EventBus eventBus, String conferenceId) {
        super(parent, mediaDeviceService, access, information, eventBus);
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        // A missing id rejects at once, and no request is made.
        if (StringUtils.isEmpty(conferenceId)) {
            return Promise.reject(new IllegalArgumentException("No conference to decline"));
        }
        // The promise settles only after the server answers. Any HTTP or network failure becomes
        // the rejection unchanged. The answer body is never read, so a resolved value is always
        // true.
        return new Promise<>(solver -> HttpHelper.promise(access.decline(conferenceId), ServerErrorOrigin.DECLINE)
                .then(answer -> {
                    log("declined " + conferenceId);
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
