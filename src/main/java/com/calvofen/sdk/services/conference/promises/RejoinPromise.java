/*
 * Rejoins the current conference by stopping media, sending LEAVE for the conference id and then
 * calling the parent's join with the same options. The promise resolves true once that join
 * succeeds. A failed LEAVE is only logged and the join still runs; only a stopMedia failure or a
 * join failure rejects.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RejoinPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    private  final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final String conferenceId;

    private final ConferenceJoinOptions options;

    public RejoinPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access, ConferenceInformation informations, EventBus eventBus, ConferenceJoinOptions options) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        // Null options, or options without a conference id, give an empty id.
        this.conferenceId = Opt.of(options)
                .then(ConferenceJoinOptions::getConferenceId)
                .or("");
        this.options = options;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        return new Promise<>(solver -> {
            //we are basically trying to rejoin the conference
            ConferenceInformation information = getInformation();
            // Without stored information nothing is stopped or sent, and the caller gets
            // NotInConferenceException.
            if (null == information) {
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // set a temporary state for the conference -> joining
            information.setConferenceState(ConferenceStatus.JOINING);
            information.setConferenceType(LocalConferenceType.CONFERENCE);

            // The LEAVE call is only built here; it is sent through HttpHelper.promise after
            // stopMedia resolves.
            Call<ResponseBody> call = access.leave(conferenceId, new IRestApiConferenceAccess.LeaveBody());

            // Shared by the success and failure paths of LEAVE, so the join with the original
            // options runs in both cases and alone decides the outcome.
            Runnable leaveAndJoin = () -> getParent()
                    .join(options)
                    .then(conference -> {
                        log("Rejoin - sending JOIN for mConference id " + conferenceId + " SUCCESS");
                        solver.resolve(true);
                    }).error(error -> {
                        log("Rejoin - sending JOIN for mConference id " + conferenceId + " FAILED with error " + error.getMessage());
                        solver.reject(error);
                    });

            log("Rejoin - stopping media, sending LEAVE and then JOIN " + conferenceId);

            stopMedia().then(result -> {
                log("Rejoin - sending LEAVE for mConference id " + conferenceId);
                HttpHelper.promise(call, ServerErrorOrigin.LEAVE)
                        .then(response -> {
                            // The logged status code falls back to 0 when no response or code is
                            // available.
                            logger.d("Rejoin left send successfully " + Opt.of(response).then(r -> r.response).then(Response::code).or(0));
                            leaveAndJoin.run();
                        })
                        .error(throwable -> {
                            // A failed LEAVE does not stop the rejoin; the join is attempted
                            // anyway.
                            logger.d("Rejoin Something went wrong while sending leave");
                            leaveAndJoin.run();
                        });
            }).error(error -> {
                // When stopMedia fails, neither LEAVE nor JOIN is sent.
                logger.d("Rejoin fail with exception " + error.getMessage());
                solver.reject(error);
            });
        });
    }
}
