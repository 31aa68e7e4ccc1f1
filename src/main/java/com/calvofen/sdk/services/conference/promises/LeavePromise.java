/*
 * Runs the leave sequence against the local conference state. createPromise marks the conference
 * LEAVING, sends the leave request, and on either outcome hands off to finish. finish closes the
 * media and always ends in LEFT. The resolved value tells whether the server took the leave. A
 * failure to close the media turns into a rejection, even though the state still reaches LEFT.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Leaves the current conference: tells the server (hang up), then closes the media whatever the
 * server answered, and reports the conference LEFT. Outside of a conference it resolves false.
 */
public class LeavePromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * The logger is named after the runtime class and used for the debug and error traces below.
     */
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    public LeavePromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                        ConferenceInformation information, EventBus eventBus) {
        super(parent, mediaDeviceService, access, information, eventBus);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        return new Promise<>(solver -> {
            ConferenceInformation information = getInformation();
            // With no information or no conference id, the server is not contacted and no status
            // events are posted.
            if (null == information || null == information.getConference().getId()) {
                logger.d("leave: not in a conference");
                // Media is still closed on this path. The promise resolves false when closing
                // succeeds and rejects if closing fails.
                closeMedia().then(closed -> {
                    solver.resolve(false);
                }).error(solver::reject);
                return;
            }

            final Conference conference = information.getConference();
            final String conferenceId = conference.getId();
            // LEAVING is set and posted before the request goes out, so listeners see the change
            // while the request is in flight.
            information.setConferenceState(ConferenceStatus.LEAVING);
            getEventBus().post(new ConferenceStatusUpdatedEvent(conference, ConferenceStatus.LEAVING));

            // The leave body is sent empty, as new LeaveBody().
            HttpHelper.promise(access.leave(conferenceId, new IRestApiConferenceAccess.LeaveBody()), ServerErrorOrigin.LEAVE)
                    .then(answer -> {
                        logger.d("leave: server told for " + conferenceId);
                        // true records that the server acknowledged the leave.
                        finish(information, conference, true, solver);
                    })
                    .error(error -> {
                        // The local side leaves anyway: a server that can't be reached must not
                        // keep the media open.
                        logger.e("leave: server error, leaving locally - " + error.getMessage());
                        // false is passed here, so a leave that only happened locally resolves
                        // false instead of rejecting.
                        finish(information, conference, false, solver);
                    });
        });
    }

    /**
     * Both outcomes of the leave request end here. The state is always set to LEFT and posted once
     * closeMedia settles. The outcome is: server ok and close ok resolves true; server error and
     * close ok resolves false; any close failure rejects.
     */
    private void finish(ConferenceInformation information, Conference conference, boolean serverAcknowledged,
                        com.calvofen.promise.solve.Solver<Boolean> solver) {
        closeMedia()
                .then(closed -> {
                    information.setConferenceState(ConferenceStatus.LEFT);
                    getEventBus().post(new ConferenceStatusUpdatedEvent(conference, ConferenceStatus.LEFT));
                    solver.resolve(serverAcknowledged);
                })
                .error(error -> {
                    // LEFT is still set and posted when closing fails, so the local state does not
                    // stay stuck at LEAVING. The error then goes to the caller.
                    information.setConferenceState(ConferenceStatus.LEFT);
                    getEventBus().post(new ConferenceStatusUpdatedEvent(conference, ConferenceStatus.LEFT));
                    solver.reject(error);
                });
    }
}
