/*
 * Fetches the history of the conference the local information currently holds. createPromise reads
 * the conference id from that information and rejects with NotInConferenceException when there is
 * none. Otherwise it sends one request and resolves with the typed history from the answer.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.ConferenceHistoryResult;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks what happened in the conference: joins, departures, invitations.
 */
public class GetConferenceHistoryPromiseable extends AbstractPromiseable<ConferenceHistoryResult, IRestApiOutConference> {

    public GetConferenceHistoryPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiOutConference api,
                                           ConferenceInformation information, EventBus eventBus) {
        super(parent, mediaDeviceService, api, information, eventBus);
    }

    @Override
    protected Promise<ConferenceHistoryResult> createPromise(IRestApiOutConference api) {
        ConferenceInformation information = getInformation();
        // The id comes from the information passed at construction. With no information, the id is
        // null and the next line rejects.
        String conferenceId = null != information ? information.getConference().getId() : null;
        // Only a null id is refused here; an empty id is still sent to the server.
        if (null == conferenceId) return Promise.reject(new NotInConferenceException());

        return new Promise<>(solver -> HttpHelper.promise(api.history(conferenceId), ServerErrorOrigin.CONFERENCE_HISTORY)
                .then(answer -> {
                    // The body is cast to the history type, so the endpoint's answer object must
                    // be a ConferenceHistoryResult.
                    ConferenceHistoryResult result = (ConferenceHistoryResult) answer.object;
                    // An empty body rejects instead of resolving null. A then handler therefore
                    // always gets a result.
                    if (null == result) solver.reject(new IllegalStateException("Empty conference history"));
                    else solver.resolve(result);
                })
                .error(solver::reject));
    }
}
