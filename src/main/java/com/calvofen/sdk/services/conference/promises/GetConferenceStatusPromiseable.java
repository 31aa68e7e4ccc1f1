/*
 * Fetches the server's status of the current conference and copies what it reports into the local
 * Conference before resolving. The alias is overwritten only when the answer has one. Each usable
 * participant is turned into a local participant by the factory and merged in. Entries that can't
 * be used are skipped one by one, so the rest still update the model. The raw answer is what the
 * promise resolves with.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v1.SdkParticipant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the state of a conference; the participants it reports are recorded in the local model
 * of that conference.
 */
public class GetConferenceStatusPromiseable extends AbstractPromiseable<ConferenceStatusResult, IRestApiOutConference> {
    /**
     * This may be null. Then participants are not merged, but the alias is still updated and the
     * result still resolves.
     */
    private final ParticipantFactory participantFactory;

    public GetConferenceStatusPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiOutConference api,
                                          ConferenceInformation information, EventBus eventBus, ParticipantFactory participantFactory) {
        super(parent, mediaDeviceService, api, information, eventBus);
        this.participantFactory = participantFactory;
    }

    @Override
    protected Promise<ConferenceStatusResult> createPromise(IRestApiOutConference api) {
        ConferenceInformation information = getInformation();
        String conferenceId = null != information ? information.getConference().getId() : null;
        // A null or empty id rejects before any request.
        if (null == conferenceId || conferenceId.isEmpty()) return Promise.reject(new IllegalArgumentException("No conference id"));

        return new Promise<>(solver -> HttpHelper.promise(api.status(conferenceId), ServerErrorOrigin.CONFERENCE_STATUS)
                .then(answer -> {
                    ConferenceStatusResult result = (ConferenceStatusResult) answer.object;
                    if (null == result) {
                        solver.reject(new IllegalStateException("Empty conference status"));
                        return;
                    }
                    // This is the same Conference object whose id was sent, taken from the
                    // information captured at construction, so updates land on that model.
                    Conference conference = information.getConference();
                    // A missing alias leaves the alias already held untouched.
                    if (null != result.conferenceAlias) conference.setConferenceAlias(result.conferenceAlias);
                    if (null != result.participants && null != participantFactory) {
                        for (SdkParticipant participant : result.participants) {
                            // Entries with no user id or no metadata are skipped quietly. For
                            // example, a list of three where one lacks metadata merges only two.
                            if (null == participant || null == participant.getUserId() || null == participant.getMetadata()) continue;
                            // An IllegalArgumentException from the factory is taken as an unknown
                            // status. It is logged, and the loop moves on to the next entry.
                            try {
                                conference.updateParticipant(participantFactory.createParticipant(participant));
                            } catch (IllegalArgumentException unknownStatus) {
                                log("status: unknown participant status " + participant.getStatus());
                            }
                        }
                    }
                    // The promise resolves with the full answer, including any entries that were
                    // skipped above.
                    solver.resolve(result);
                })
                .error(solver::reject));
    }
}
