/*
 * Fetches the invited participants of the conference held in the local information. It checks that
 * an id is known, sends one request and resolves with the typed list from the answer. Nothing is
 * written back to the local model.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.ConferenceParticipantsInvitedResult;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks who was invited to a conference, with the permissions they were given.
 */
public class GetConferenceStatus extends AbstractPromiseable<ConferenceParticipantsInvitedResult, IRestApiOutConference> {

    public GetConferenceStatus(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiOutConference api,
                               ConferenceInformation information, EventBus eventBus) {
        super(parent, mediaDeviceService, api, information, eventBus);
    }

    @Override
    protected Promise<ConferenceParticipantsInvitedResult> createPromise(IRestApiOutConference api) {
        ConferenceInformation information = getInformation();
        // With no information the id is null, and the check below rejects it.
        String conferenceId = null != information ? information.getConference().getId() : null;
        // Unlike the history request, an empty id is refused as well as a null one, and the error
        // is IllegalArgumentException rather than NotInConferenceException.
        if (null == conferenceId || conferenceId.isEmpty()) return Promise.reject(new IllegalArgumentException("No conference id"));

        return new Promise<>(solver -> HttpHelper.promise(api.invited(conferenceId), ServerErrorOrigin.CONFERENCE_STATUS)
                .then(answer -> {
                    // The cast requires the endpoint's answer object to be a
                    // ConferenceParticipantsInvitedResult.
                    ConferenceParticipantsInvitedResult result = (ConferenceParticipantsInvitedResult) answer.object;
                    // An empty body rejects, so a resolved promise always carries a result.
                    if (null == result) solver.reject(new IllegalStateException("Empty invited participants"));
                    else solver.resolve(result);
                })
                .error(solver::reject));
    }
}
