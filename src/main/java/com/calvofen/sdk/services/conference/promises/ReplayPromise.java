/*
 * Replays a recorded conference from a given offset. The replay endpoint answers with a conference
 * id and alias, and all following state is written to the information for that returned id. It is
 * set up as a LISTENER of type REPLAY, given an owner token when it is protected, made current,
 * and joined through joinConference with options built from it. The promise resolves with the
 * joined Conference; request errors reject, and join errors also set the ERROR state and post a
 * status event.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.json.SdkConferenceReplayBody;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.ListenType;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class ReplayPromise extends AbstractPromiseable<Conference, IRestApiConferenceAccess> {

    private  final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final String conferenceId;
    private final long offset;

    public ReplayPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access, ConferenceInformation informations, EventBus eventBus, String conferenceId, long offset) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        this.conferenceId = conferenceId;
        this.offset = offset;
    }

    @Override
    protected Promise<Conference> createPromise(IRestApiConferenceAccess service) {
        return new Promise<>(solver -> {
            // The information for the requested id is fetched before the request; afterwards it is
            // used only for the log line and the listen type.
            final ConferenceInformation conferenceInformation = getConferenceInformation(conferenceId);

            HttpHelper.enqueue(service.replay(conferenceId, new SdkConferenceReplayBody(offset)),
                    (response, result, throwable) -> {
                        // Three failures share this branch: a transport or server error, a null
                        // body, or a body without conferenceId. The last two become an
                        // IllegalStateException, and all are reported with the CREATE origin.
                        if (null != throwable || null == result || null == result.conferenceId) {
                            final Throwable outThrowable = null == throwable ?
                                    new IllegalStateException("invalid object received in replay promise") : throwable;

                            // if the server returned errors, don't even try to do any other request/work
                            log("Error while replay conference : creation process part");
                            solver.reject(HttpHelper.manageThrowableOrServerError(outThrowable, ServerErrorOrigin.CREATE));
                        } else {
                            logger.d("Success server answer for replaying mConference with id: " + conferenceId + "at offset: " + offset + " given := " + result.conferenceId + " " + result.conferenceAlias + " " + conferenceInformation);

                            // The information is looked up by the id returned from the server
                            // rather than by the requested conferenceId.
                            ConferenceInformation conferenceInformation1 = getConferenceInformation(result.conferenceId);
                            Conference conference = conferenceInformation1
                                    .getConference()
                                    .setConferenceId(result.conferenceId)
                                    .setConferenceAlias(result.conferenceAlias);

                            conferenceInformation1.setConferenceParticipantType(ConferenceParticipantType.LISTENER);
                            // The listen type below is set on the information for the requested
                            // id, not on the one being joined.
                            conferenceInformation.setListenType(ListenType.REGULAR);

                            conferenceInformation1.setConferenceType(LocalConferenceType.REPLAY);

                            // The join options come from the replay conference itself, with the
                            // LISTENER type and Constraints(false).
                            ConferenceJoinOptions joinOptions = (new ConferenceJoinOptions.Builder(conferenceInformation1.getConference()))
                                    .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                                    .setConstraints(new Constraints(false))
                                    .build();

                            // Only a protected result gets an access token, built from ownerToken.
                            if (result.isProtected) {
                                conferenceInformation1.setConferenceAccessToken(new AccessToken(result.ownerToken));
                            }

                            // The replay conference is made current before the join starts.
                            setCurrentConferenceIfNotInPreviousConference(conferenceInformation1);
                            joinConference(joinOptions, conferenceInformation1)
                                    .then((result1, contributionSolver) -> {
                                        solver.resolve(result1);
                                    })
                                    .error(throwable1 -> {
                                        // A join failure marks the returned conference ERROR and
                                        // posts an event with its state and the throwable before
                                        // rejecting.
                                        conferenceInformation1.setConferenceState(ConferenceStatus.ERROR);
                                        ConferenceStatusUpdatedEvent conferenceStatusUpdatedEvent = new ConferenceStatusUpdatedEvent(
                                                conference, conference.getState(), throwable1);
                                        getEventBus().post(conferenceStatusUpdatedEvent);
                                        solver.reject(throwable1);
                                    });
                        }
                    });
        });
    }
}
