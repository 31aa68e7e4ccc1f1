/*
 * Joins a conference by id with caller-supplied options. Under joinLock, createPromise prepares
 * the conference information from the options and checks the video forwarding settings. If the
 * same conference is already joining or joined it resolves at once; otherwise it marks the
 * conference JOINING, releases the lock and delegates the actual join to joinConference. A join
 * failure sets the ERROR state, posts a status event carrying the throwable and rejects. As with
 * conference creation, a closed session is opened first, and the join result is then forwarded
 * through an outer promise.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.exceptions.ErrorMessages;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;

import org.greenrobot.eventbus.EventBus;

public class JoinPromise extends AbstractPromiseable<Conference, IRestApiConferenceAccess> {

    private  final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());
    private SessionService sessionService;

    private final String conferenceId;

    private final ConferenceJoinOptions options;

    public JoinPromise(ConferenceService parent, SessionService sessionService, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access, ConferenceInformation informations, EventBus eventBus, String conferenceId, ConferenceJoinOptions options) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        this.sessionService = sessionService;
        this.conferenceId = conferenceId;
        this.options = options;
    }


    @Override
    protected Promise<Conference> createPromise(IRestApiConferenceAccess service) {
        Promise<Conference> conference = new Promise<>(solver -> {
            // Every return path below must reach joinUnlock, including the validation throws.
            joinLock();
            // clean status before anything else
            final ConferenceInformation conferenceInformation =
                    createOrSetConferenceWithParams(conferenceId, null,
                            options.getAccessToken());
            // set user type - publisher/listener
            conferenceInformation.setConferenceParticipantType(options.getConferenceParticipantType());

            conferenceInformation.setListenType(options.getListenType());

            conferenceInformation.setSpatialAudio(options.isSpatialAudio());

            // get previous conference (seems useful in case of building state)
            final String previousConferenceId = getParent().getConferenceId();

            //copy the new settings for the new conference
            Integer maxVideoForwarding = options.getMaxVideoForwarding();
            VideoForwardingStrategy videoForwardingStrategy = options.getVideoForwardingStrategy();
            // CLOSEST_USER is allowed only with spatial audio; for example, spatialAudio false
            // with CLOSEST_USER releases the lock and throws.
            if(!options.isSpatialAudio() && videoForwardingStrategy == VideoForwardingStrategy.CLOSEST_USER) {
                joinUnlock();
                throw new IllegalStateException(ErrorMessages.joinVideoForwardingStrategyError());
            }
            // A null maximum passes through unchanged and 0 is accepted, but -1 releases the lock
            // and throws.
            if(maxVideoForwarding!=null && maxVideoForwarding < 0) {
                joinUnlock();
                throw new IllegalStateException(ErrorMessages.joinForwardingMaxStreamsError(maxVideoForwarding));
            }
            // The forwarding settings are written only after both checks have passed.
            conferenceInformation.getVideoForwarding().setVideoForwardingStrategy(videoForwardingStrategy);
            conferenceInformation.getVideoForwarding().setMaxVideoForwarding(maxVideoForwarding);
            // TODO Add in typing call unit instead of using state
            final boolean isJoined = ConferenceStatus.JOINING.equals(conferenceInformation.getConferenceState())
                    || ConferenceStatus.JOINED.equals(conferenceInformation.getConferenceState());
            // A repeated join of the same id that is already JOINING or JOINED resolves with the
            // existing conference and starts no new join; a rejoin in progress bypasses this
            // shortcut.
            if (previousConferenceId != null && previousConferenceId.equals(conferenceId)
                    && isJoined && !getParent().isRejoining()) {
                logger.d("onCall: join the conference " +
                        conferenceId + " // invalid call ! already calling it");
                logger.d("onCall: btw, the current " +
                        conferenceId + " state is := " + conferenceInformation.getConferenceState());
                solver.resolve(conferenceInformation.getConference());
                joinUnlock();
                return;
            }

            // The in-conference flag is set before the state moves to JOINING.
            setIsInConference(true);

            // TODO in this moment, we should post an event to say we're entering the conference

            Conference conference1 = conferenceInformation.getConference();

            logger.d("Attempting to join conference alias:=" + conference1.getAlias() + " conferenceId:=" + conferenceId);
            logger.d("onNext: having conference");

            conferenceInformation.setConferenceState(ConferenceStatus.JOINING);
            conferenceInformation.setConferenceType(LocalConferenceType.CONFERENCE);

            // The telecom mode is copied from the parent's configuration at the moment of joining.
            conferenceInformation.setTelecomMode(getParent().ConferenceConfigurations.telecomMode);

            logger.d("onNext: join with := " + conference1.getId() + " " + conference1.getAlias());

            // The lock covers only the state preparation;
            // setCurrentConferenceIfNotInPreviousConference and the asynchronous joinConference
            // run after it is released.
            joinUnlock();

            setCurrentConferenceIfNotInPreviousConference(conferenceInformation);

            joinConference(options, conferenceInformation)
                    .then((result, contributionSolver) -> {
                        logger.d("onCall: joinConference done " + result);
                        solver.resolve(result);
                    })
                    .error(throwable -> {
                        // A failed join leaves the information in ERROR, and the posted event
                        // carries that state together with the throwable.
                        conferenceInformation.setConferenceState(ConferenceStatus.ERROR);
                        ConferenceStatusUpdatedEvent conferenceStatusUpdatedEvent = new ConferenceStatusUpdatedEvent(
                                conference1, conference1.getState(), throwable);
                        getEventBus().post(conferenceStatusUpdatedEvent);
                        throwable.printStackTrace();
                        solver.reject(throwable);
                    });
        });

        if (sessionService.isOpen()) {
            return conference;
        }

        // Same chaining as in conference creation: open the session, return the join promise, then
        // forward its Conference or any error.
        return new Promise<>(solver -> {
            logger.d("onCall: joining but the socket is disconnected");

            sessionService.open()
                    .then((ThenPromise<Boolean, Object>) openSucceedResult -> conference)
                    .then((ThenVoid<Conference>) solver::resolve)
                    .error(solver::reject);
        });
    }
}
