/*
 * Asks the server to remove one participant from a given conference and resolves true when the
 * request succeeds. The conference id and participant are fixed at construction. The id, the
 * participant and the participant's id must all be present before a request is sent.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Removes a participant from the conference. The participant's state changes when the server's
 * events arrive.
 */
public class KickPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * This id is sent as given and is not checked against the held conference.
     */
    private final String conferenceId;
    private final Participant participant;

    public KickPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                       ConferenceInformation information, EventBus eventBus, String conferenceId, Participant participant) {
        super(parent, mediaDeviceService, access, information, eventBus);
        this.conferenceId = conferenceId;
        this.participant = participant;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        // Any one missing piece rejects at once, and no request is made.
        if (null == conferenceId || null == participant || null == participant.getId()) {
            return Promise.reject(new IllegalArgumentException("A conference and a participant are required"));
        }
        // The server identifies the participant by the id read from the Participant when the
        // request is built.
        return new Promise<>(solver -> HttpHelper.promise(access.kick(conferenceId, participant.getId()), ServerErrorOrigin.KICK)
                .then(answer -> {
                    log("kicked " + participant.getId());
                    // Any successful answer resolves true. The answer body is never read.
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
