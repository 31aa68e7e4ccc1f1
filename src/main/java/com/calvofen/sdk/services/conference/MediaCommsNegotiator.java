/*
 * Negotiates WebRTC media for the current conference by tying together the event bus, the media
 * engine (MediaSDK) and the media REST endpoints. Offers arriving as OfferCreated events, or
 * inside a join response passed to startNegotiation, go through handleAnswer, which asks the media
 * engine for an answer and posts it with answer(). Participant added/updated events keep the
 * conference's participant list, statuses and stream bookkeeping in step, and a StreamListener
 * built in the constructor turns media-engine stream, ICE and connection callbacks into
 * participant updates, REST calls and bus events. Two fields are shared across these paths: the
 * last reported peer connection state, and a queue that, once disableAwaitingOfferCreated has run,
 * holds incoming offers until a handleAnswer started from startNegotiation succeeds and re-posts
 * them. The constructor registers on the bus, and shutdown must be called to unregister both this
 * object and its stream wrapper.
 */
package com.calvofen.sdk.services.conference;

import android.text.TextUtils;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.android.media.stream.VideoTrack;
import com.calvofen.android.media.utils.PeerConnectionState;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.error.ParticipantAddedErrorEvent;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.promises.ParticipantAddedErrorEventException;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.events.v2.ParticipantAddedEvent;
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent;
import com.calvofen.sdk.events.v2.StreamAddedEvent;
import com.calvofen.sdk.events.v2.StreamRemovedEvent;
import com.calvofen.sdk.events.v2.StreamUpdatedEvent;
import com.calvofen.sdk.events.v3.PeerConnectionStatusChangedEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.json.OfferCreated;
import com.calvofen.sdk.json.ParticipantAdded;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantUpdated;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.media.peer.SdpMessage;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v1.CandidatesPush;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.JoinConferenceResponse;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.models.v2.ParticipantType;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiMedia;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.telemetry.UserActionType;
import com.calvofen.sdk.telemetry.payloads.DnrPayload;
import com.calvofen.sdk.utils.ConferenceUtils;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.ParticipantUtils;
import com.calvofen.sdk.utils.PeerInformation;
import com.calvofen.sdk.utils.handlers.Handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;

import retrofit2.Response;

/**
 * Implements MediaNegotiator on top of the conference and session services, so that every
 * participant and stream change ends up both in the Conference model and as a bus event.
 */
public class MediaCommsNegotiator implements MediaNegotiator {

    private final static CalvofenLogger Logger = new CalvofenLogger("MediaCommsNegotiator");
    /**
     * May be null; each use below first checks it and then returns early or rejects, so no REST
     * call is ever attempted without it.
     */
    private final IRestApiMedia mediaRestApi;
    private final MediaDeviceService mediaDeviceService;
    private final SessionService sessionService;
    private final ConferenceService conferenceService;
    private final ParticipantFactory participantFactory;
    /**
     * Built in the constructor around the anonymous StreamListener; besides relaying media
     * callbacks it is also told about participant joins, leaves and audio updates from
     * onParticipantAddedOrUpdated.
     */
    private final FakeMediaStreamWrapper mediaStreamListener;
    private final EventBus eventBus;

    /**
     * Written by every onPeerConnectionStatusChanged callback whatever the peer, so it holds the
     * last state reported by any peer rather than one per peer.
     */
    private PeerConnection.PeerConnectionState peerConnectionState;
    /**
     * Null means offers are answered at once; a non-null list means onEvent(OfferCreated) only
     * appends to it. disableAwaitingOfferCreated creates it, and resetAwaitingOfferCreated and
     * flushAwaitingOfferCreated set it back to null.
     */
    private CopyOnWriteArrayList<OfferCreated> offersFromWebSocketInInvalidState = null;

    public MediaCommsNegotiator(ConferenceService conferenceService,
                                SessionService sessionService,
                                IRestApiMedia mediaRestApi,
                                EventBus eventBus,
                                MediaDeviceService mediaDeviceService,
                                ParticipantFactory participantFactory) {
        this.conferenceService = conferenceService;
        this.sessionService = sessionService;
        this.mediaRestApi = mediaRestApi;
        this.eventBus = eventBus;
        this.mediaDeviceService = mediaDeviceService;
        this.participantFactory = participantFactory;
        // Stays CLOSED until the media engine reports its first connection state change.
        this.peerConnectionState = PeerConnection.PeerConnectionState.CLOSED;

        // The negotiator subscribes now, but the stream wrapper is only registered at the end of
        // the constructor, once it exists.
        register(eventBus);

        // Camera and screen-share callbacks share the same helpers and differ only in the
        // MediaStreamType put into PeerInformation.
        this.mediaStreamListener = new FakeMediaStreamWrapper(conferenceService, sessionService, conferenceService::findParticipantById, new StreamListener() {
            @Override
            public void onStreamAdded(String peerId, MediaStream mediaStream) {
                PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
                onStreamAddedFromInformation(information, mediaStream);

                log("onStreamAdded", information, mediaStream);
            }

            @Override
            public void onStreamUpdated(String peerId, MediaStream mediaStream) {
                PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
                onStreamUpdatedFromInformation(information, mediaStream);

                log("onStreamUpdated " + peerId, information, mediaStream);
            }

            @Override
            public void onStreamRemoved(String peerId) {
                PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
                onStreamRemovedFromInformation(information);

                log("onStreamRemoved", information, null);
            }

            // Nothing to release here; shutdown() calls this after unregistering the wrapper.
            @Override
            public void onShutdown() {
            }

            @Override
            public void onScreenStreamAdded(String peerId, MediaStream mediaStream) {
                PeerInformation information = new PeerInformation(peerId, MediaStreamType.ScreenShare);
                onStreamAddedFromInformation(information, mediaStream);

                log("onScreenStreamAdded", information, mediaStream);
            }

            @Override
            public void onScreenStreamRemoved(String peerId) {
                PeerInformation information = new PeerInformation(peerId, MediaStreamType.ScreenShare);
                onStreamRemovedFromInformation(information);

                log("onScreenStreamRemoved", information, null);
            }

            // Prints nothing unless ConferenceService.STREAM_LISTENER_LOG is set; when set, dumps
            // label, peer, track counts and each video track id between two marker lines.
            private void log(String methodName, PeerInformation information, MediaStream stream) {
                if (!ConferenceService.STREAM_LISTENER_LOG)
                    return;

                Logger.d(methodName + ": >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.d(methodName + ": " + information.index + " " + information.peerId + " " + information.type);
                if (null != stream) {
                    Logger.d(methodName + ": label:=" + stream.label());
                    Logger.d(methodName + ": peerId:=" + stream.peerId());
                    Logger.d(methodName + ": videoTracks:=" + stream.videoTracks().size());
                    Logger.d(methodName + ": audioTracks:=" + stream.audioTracks().size());

                    for (VideoTrack vt : stream.videoTracks()) {
                        Logger.d("videoTrack " + vt.id());
                    }
                }
                Logger.d(methodName + ": <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
            }

            // The message string is built by the caller before this check, so only the printing is
            // skipped when logging is off.
            private void log(String stringValue) {
                if (!ConferenceService.STREAM_LISTENER_LOG)
                    return;

                Logger.d("log: " + stringValue);
            }

            // Attaches a new remote stream to its participant and announces it, but only while a
            // conference is current.
            private void onStreamAddedFromInformation(PeerInformation information, MediaStream stream) {
                String peerId = information.peerId;
                ConferenceInformation conferenceInformation2 = conferenceService.getCurrentConferenceInformation();
                // Without a current conference the stream is dropped, and no placeholder
                // participant is created.
                if (conferenceInformation2 == null) return;

                Participant participant = conferenceService.findParticipantById(peerId);

                log("New stream for participant " + peerId + " participant := " + participant);

                // A stream can arrive before the participant event; a placeholder with null info
                // is made so the stream has an owner.
                if (null == participant) {
                    log("run: WARNING obtained new stream for participant which did not existed " + peerId);
                    participant = participantFactory.createParticipant(
                            peerId,
                            null
                    );
                }
                // Adds the participant to the conference, or refreshes it if already present.
                conferenceInformation2.getConference().updateParticipant(participant);

                // The local user's own stream never cancels the timeout; a value of -1 for the
                // waiting timeout means it is not in use, so nothing is cancelled.
                boolean isMe = peerId.equalsIgnoreCase(sessionService.getParticipantId());
                if (!isMe
                        && conferenceService.ConferenceConfigurations.TelecomWaitingForParticipantTimeout != -1) {
                    //cancel the join
                    conferenceService.cancelTimeout();
                }

                // Stored before the fake-participant filter so video-server streams are still
                // tracked even though no event is posted for them.
                participant.streamsHandler().insertOrUpdate(stream);

                //filtered if the peer is a video server
                if (ConferenceUtils.isFakeParticipant(participant))
                    return;

                eventBus.post(new StreamAddedEvent(conferenceInformation2.getConference(), participant, stream));
            }

            // Same steps as the added path, minus the timeout cancel, and ends with a
            // StreamUpdatedEvent instead of a StreamAddedEvent.
            private void onStreamUpdatedFromInformation(PeerInformation information, MediaStream stream) {
                String peerId = information.peerId;

                ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
                if (conferenceInformation == null)
                    return;

                Participant participant = conferenceService.findParticipantById(peerId);
                if (null == participant) {
                    log("run: WARNING obtained updated stream for participant which did not existed " + peerId);
                    participant = participantFactory.createParticipant(
                            peerId,
                            null
                    );
                }
                log("Updated stream for participant " + participant);


                conferenceInformation.getConference().updateParticipant(participant);
                participant.streamsHandler().insertOrUpdate(stream);

                //filtered if the peer is a video server
                if (ConferenceUtils.isFakeParticipant(participant))
                    return;

                eventBus.post(new StreamUpdatedEvent(conferenceInformation.getConference(), participant, stream));
            }

            // Only logs and schedules; the real removal runs later in removeStreamForParticipant
            // using the calculatedMediaStreamType from PeerInformation.
            void onStreamRemovedFromInformation(PeerInformation information) {
                String peerId = information.peerId;

                log("onStreamRemoved: OnStreamRemoved");

                //remove the streams on the main thread
                Handlers.main().post(() -> removeStreamForParticipant(peerId, information.calculatedMediaStreamType));
            }

            // Pushes locally discovered ICE candidates for the given peer to the server; nothing
            // is sent without a REST API or a conference id.
            @Override
            public void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidates) {
                Logger.d("onIceCandidateDiscovered");

                if (mediaRestApi == null)
                    return;

                if (conferenceService.getConferenceId() == null) {
                    return;
                }

                HttpHelper.promise(mediaRestApi
                                .candidates(conferenceService.getConferenceId(),
                                        peerId,
                                        new CandidatesPush(candidates))
                        , ServerErrorOrigin.CANDIDATES).then(answer -> {
                    Logger.d("onResponse: Candidates sent ");
                }).error(e -> {
                    Logger.e("onResponse: Candidates NOT sent -  " + e.getMessage());
                    if (conferenceService.isInConference()) {
                        if (!conferenceService.isRejoining()) {
                            Logger.d("onResponse: Candidates NOT sent - in conference rejoining");
                            conferenceService.rejoin();
                        } else
                            Logger.d("onResponse: Candidates NOT sent - in conference already rejoining");
                    } else {
                        Logger.d("onResponse: Candidates NOT sent - in conference  rejoining? " + conferenceService.isRejoining());
                    }
                });
            }

            // Connection errors and DVC errors both go to tryReportMediaException, the DVC text
            // wrapped in a DvcError first.
            @Override
            public void onPeerConnectionError(String peerId, Throwable error) {
                conferenceService.tryReportMediaException(error);
            }

            @Override
            public void onDvcError(String peerId, String error) {
                Logger.e(error);
                conferenceService.tryReportMediaException(new DvcError(error));
            }

            @Override
            public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState state) {
                // Stored before posting so a subscriber calling getPeerConnectionState sees the
                // new value.
                peerConnectionState = state;
                eventBus.post(new PeerConnectionStatusChangedEvent(peerId, state));
            }

            @Override
            public void onDnrStatusChanged(String status) {
                // The raw status string is mapped to a DnrPayload and sent as an info-level
                // telemetry event.
                DnrPayload payload = DnrPayload.Companion.mapToPayload(status);
                CalvofenSDK.telemetry().post(
                        "info",
                        UserActionType.DnrStatusChanged,
                        "ConferenceService",
                        "dnr",
                        payload,
                        "The dnr status has been updated.");
            }
        });

        //register after being constructed
        this.mediaStreamListener.register(eventBus);
    }

    /**
     * Order matters: queued offers are dropped first so none is re-posted, then the wrapper stops
     * listening and is shut down, and finally this object leaves the bus.
     */
    @Override
    public void shutdown() {
        this.resetAwaitingOfferCreated();
        this.mediaStreamListener.unregister(eventBus);
        this.mediaStreamListener.onShutdown();
        unregister(eventBus);
    }

    /**
     * Intentionally does nothing; cleanup is done in shutdown().
     */
    @Override
    public void stop() {
    }

    @Override
    public void register(EventBus bus) {
        // The isRegistered guard makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!bus.isRegistered(this))
            bus.register(this);
    }

    @Override
    public void unregister(EventBus bus) {
        if (bus.isRegistered(this))
            bus.unregister(this);
    }

    /**
     * Reacts only to the socket reaching CONNECTED, which is when an ICE restart may be needed for
     * an already joined conference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeCommsEvent event) {
        if (mediaRestApi == null)
            return;

        if (WebSocketState.CONNECTED.equals(event.getState())) {
            final String conferenceId = conferenceService.getConferenceId();
            final ConferenceInformation information = conferenceService.getCurrentConferenceInformation();

            // Without an id, without conference information, or when not JOINED, the reconnect is
            // only logged; UNINITIALIZED is the status printed when there is no information.
            if (null == conferenceId
                    || null == information
                    || !ConferenceStatus.JOINED.equals(information.getConferenceState())) {
                ConferenceStatus status = ConferenceStatus.UNINITIALIZED;
                if (information != null) status = information.getConferenceState();
                Logger.d("onEvent: SocketConnectEvent not rejoined </3 " + status + " " + conferenceId);
                return;
            }

            // the socket has been reopened while in a joined conference, restart ICE if enabled
            if (conferenceService.ConferenceConfigurations.isICERestartEnabled) {
                Logger.d("onEvent: SocketConnectEvent Joined <3");
                // The restart result is only logged; an error dumps the HTTP response and nothing
                // is retried.
                HttpHelper.enqueue(mediaRestApi
                        .iceRestart(conferenceId), (response, body, e) -> {
                    if (null != e) {
                        Logger.d("onEvent: SocketConnectEvent Joined error </3");
                        HttpException.dumpErrorResponse(response);
                    } else {
                        Logger.d("onEvent: SocketConnectEvent Joined responded <3");
                    }
                });
            } else {
                Logger.d("onEvent: socket state opened while in conference but no isICERestartEnabled() = true. A reconnect may be longer");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantAdded event) {
        onParticipantAddedOrUpdated(event.conferenceId, event.participantId, new ParticipantInfo(event.name, event.externalId, event.avatarUrl), ConferenceParticipantStatus.fromString(event.status), true, event.participantType, event.isAudio());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantUpdated event) {
        // As with ParticipantAdded, the status is parsed with fromString.
        onParticipantAddedOrUpdated(event.conferenceId, event.participantId, new ParticipantInfo(event.name, event.externalId, event.avatarUrl), ConferenceParticipantStatus.fromString(event.status), false, event.participantType, event.isAudio());
    }

    /**
     * Applies a join response: loads its participants, replays them as added, and answers the
     * server's offer when the response carries SDP or candidates.
     */
    @Override
    public Promise<Conference> startNegotiation(JoinConferenceResponse response,
                                                Conference conference) {
        // -1 marks a null participant list so the log can tell it apart from an empty one (0); it
        // is used only in the log line.
        final int participantSize;
        {
            List<RestParticipant> participants = response.getParticipants();
            participantSize = (null == participants) ? -1 : participants.size();
        }

        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
        if (conferenceInformation == null) {
            // Without a current conference the negotiation cannot start and the promise is
            // rejected at once.
            return Promise.reject(new NotInConferenceException());
        }

        conferenceInformation.participantsToConferenceParticipants(response.getParticipants(), participantFactory);

        final Opt<ParticipantInfo> participantInfo = Opt.of(sessionService.getParticipantInfo());
        // Falls back to an empty id when the session has no participant id.
        final String participantId = (String) Opt.of(sessionService).then(SessionService::getParticipantId).or("");
        final String participantName = participantInfo.then(ParticipantInfo::getName).orNull();
        final String participantExternalId = participantInfo.then(ParticipantInfo::getExternalId).orNull();
        final String participantAvatarUrl = participantInfo.then(ParticipantInfo::getAvatarUrl).orNull();
        // The device name sent along with the local participant's answer data is fixed to ANDROID.
        final String device = "ANDROID";

        Logger.d("onConferenceResumedInternal: resuming with participants ? " + response.getParticipants() + " " + participantSize);

        if (response.getParticipants() != null) {
            // Each REST participant is replayed as added with a null type and hasStream false, so
            // onParticipantAddedOrUpdated skips audio management for them.
            for (RestParticipant participant : response.getParticipants()) {

                Logger.d("onConferenceResumedInternal: call onParticipantAddedOrUpdated " + participant);
                onParticipantAddedOrUpdated(conference.getId(),
                        participant.getParticipantId(),
                        participant.getParticipantInfo(),
                        ConferenceParticipantStatus.fromString(participant.getStatus()),
                        true,
                        null,
                        false);
            }
        }

        // fromCreation is true here, so after a successful answer any offers queued during the
        // join are re-posted.
        if (response.getCandidates() != null || response.getDescription() != null) {

            Logger.d("onConferenceResumedInternal: having candidates and description");

            return new Promise<>(solver -> {
                handleAnswer(response.getConferenceId(),
                        participantId, participantExternalId, participantName, participantAvatarUrl, device, response.getDescription(), response.getCandidates(), response.getState(), true
                ).then(conference1 -> {
                    solver.resolve(conference1);
                }).error(e -> {
                    //propagate the error if any
                    solver.reject(e);
                });
            });
        } else {
            Logger.d("onConferenceResumedInternal: candidates + description");
            // No SDP or candidates to answer, so the conference passed in is returned unchanged.
            return Promise.resolve(conference);
        }
    }


    /**
     * Merges a participant add or update into the cached conference, updates media and timeout
     * state, and posts the matching bus event.
     */
    private void onParticipantAddedOrUpdated(String eventConferenceId, String participantId,
                                             ParticipantInfo participantInfo, ConferenceParticipantStatus status,
                                             boolean isAdded, String participantType, boolean hasStream) {
        String id = Opt.of(conferenceService.getConference()).then(Conference::getId).orNull();
        // Events for any conference other than the current one are ignored, including when there
        // is no current conference (null id).
        if (eventConferenceId == null || !eventConferenceId.equals(id)) {
            Logger.d("onEvent: onParticipantAddedOrUpdated for another conference, skipping");
            return;
        }

        String sessionParticipantId = sessionService.getParticipantId();

        // Without a local participant id the CONNECTING check further down cannot tell self from
        // others, so the event is dropped.
        if (null == sessionParticipantId) {
            return;
        }

        MediaSDK mediaSDK = mediaDeviceService.getMedia();

        //get the information from the cached version in the conference
        ConferenceInformation conferenceInformation = conferenceService.getConferenceInformation(eventConferenceId);
        Conference conference = conferenceInformation.getConference();

        Participant participant = conference.findParticipantById(participantId);
        // Decides at the end whether a ParticipantAddedEvent or a ParticipantUpdatedEvent is
        // posted.
        boolean alreadyAdded = null != participant;

        // For an existing participant only non-null info and type overwrite the stored values, so
        // a partial update keeps the other fields.
        if (null != participant) {
            if (null != participantInfo) {
                participant.setParticipantInfo(participantInfo);
            }
            if (null != participantType) {
                participant.setParticipantType(ParticipantType.from(participantType));
            }
        } else {
            //not added yet, build it
            participant = participantFactory.createParticipant(participantId, participantInfo);
            if (null != participantType) {
                participant.setParticipantType(ParticipantType.from(participantType));
            }

            //add the participant to the conference
            conference.updateParticipant(participant);
        }

        // Update the status of the participant
        participant.updateStatus(status);
        switch (status) {
            case LEFT:
            case DECLINE: {
                //notify media callbacks
                mediaStreamListener.onParticipantLeft(participant);
                //remove the streams
                conferenceService.removeStreamsForParticipantWhateverConference(conference, participant);
            }
            case ON_AIR: {
                //notify media callbacks
                mediaStreamListener.onParticipantJoined(participant);
            }
            default: {
                //nothing
            }
        }

        //report the audio values
        boolean hasCamera = participant.participantType().canHaveAudio();
        //force the audio value if the participant type cannot be filtered
        hasStream = hasCamera && hasStream;

        // Added participants without a stream are skipped; every update, even with hasStream
        // false, reaches onParticipantUpdated so the wrapper can clear audio state.
        if (isAdded && !hasStream) {
            Logger.d("onParticipantAddedOrUpdated: not managing audio state for participant added:=" + isAdded + " audio:=" + hasStream);
        } else {
            Logger.d("onParticipantAddedOrUpdated: try to manage audio state for participant updated");
            mediaStreamListener.onParticipantUpdated(participant, hasStream);
        }

        // Departures clear all the participant's streams only when a media engine exists; another
        // participant reaching CONNECTING cancels the join timeout.
        switch (status) {
            case LEFT:
            case DECLINE:
                if (mediaSDK != null) {
                    //we have to remove all the streams from this conference
                    participant.streamsHandler().removeAllStreams();

                    Logger.d("In mConference participant with id: " + participant + " status updated to " + status);
                }
                break;
            case CONNECTING:
                if (!sessionParticipantId.equals(participant.getId())) {
                    Logger.d("Cancelling timeout timer from participant connecting");
                    conferenceService.cancelTimeout();
                }
                break;
            default:
                Logger.d("status not managed updated to " + status);
                break;
        }

        //don't trigger if a timeout (or anything) has happened before
        if (conferenceService.isTimeoutTriggered()) {
            return;
        }

        //send the event
        switch (status) {
            // Another participant's decline posts an update and returns; the local user's own
            // decline falls through to the LEFT handling below.
            case DECLINE: {
                if (!participantId.equals(sessionService.getParticipantId())) {
                    //not me, post the event
                    Logger.d("Conference participant with id: " + participantId + " declined the call");

                    //only valid for telecom like conference
                    checkForTelecomEvent(eventConferenceId, participantId);

                    eventBus.post(new ParticipantUpdatedEvent(conference, participant));
                    return;
                }
                //then, follow through
            }
            case LEFT:
                //only valid for telecom like conference
                checkForTelecomEvent(conference.getId(), participant.getId());
                //then, follow through
            default: {
                // alreadyAdded was computed before this method created the participant, so the
                // first event for a participant is an add and later ones are updates.
                if (alreadyAdded) {
                    eventBus.post(new ParticipantUpdatedEvent(conference, participant));
                } else {
                    eventBus.post(new ParticipantAddedEvent(conference, participant));
                }
            }
        }
    }

    /**
     * In telecom mode, another participant declining or leaving the current conference makes the
     * local user leave too.
     */
    private void checkForTelecomEvent(String conferenceId, String
            participantId) {
        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();

        Logger.d("checkForTelecomEvent: having currentConference ? " + conferenceInformation);

        if (null != conferenceInformation && conferenceInformation.isTelecomMode()) {
            Conference conference = conferenceInformation.getConference();
            // Ignores events whose conference id is null or is not the current conference.
            if (null != conferenceId && conferenceId.equals(conference.getId())) {
                //filter by conference Id
                String userId = CalvofenPreferences.id();

                // Only a non-empty id different from the stored local id triggers leave(); the
                // leave result is only logged.
                if (!TextUtils.isEmpty(participantId) &&
                        null != userId &&
                        !userId.equals(participantId)) {
                    //then leave the conference
                    conferenceService.leave()
                            .then(b -> {
                                Logger.d("onCall: conference left since declined/left event");
                            }).error(e -> {
                        Logger.e("onError: conference left since declined/left event", e);
                    });
                }
            }
        } else {
            Logger.d("checkForTelecomEvent: not a telecom mode");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferCreated event) {
        Conference conference = conferenceService.getConference();
        String id = Opt.of(conference).then(Conference::getId).orNull();

        // The queue check comes before the conference check, so a queued offer is checked against
        // the conference only when it is re-posted by flushAwaitingOfferCreated.
        if (null != offersFromWebSocketInInvalidState) {
            //we have to wait
            Logger.d("onEvent: discarded received offer, the media engine is not properly handled right now. Pushing the offer in temp list, the stack will be managed later");
            offersFromWebSocketInInvalidState.add(event);
            return;
        }

        if (conference == null || id == null || !id.equals(event.getConferenceId())) {
            Logger.d("onEvent: OfferCreated for another conference");
            return;
        }

        // An offer from an unknown participant creates one from the offer's name, external id and
        // avatar, and announces it before answering.
        Participant participant = conferenceService.findParticipantById(event.getParticipantId());
        if (null == participant) {
            participant = participantFactory.createParticipant(
                    event.getParticipantId(),
                    new ParticipantInfo(
                            event.getName(),
                            event.getExternalId(),
                            event.getAvatarUrl()
                    )
            );
            Logger.d("run: WARNING obtained OfferCreated for participant which did not existed " + participant);
            conference.updateParticipant(participant);
            eventBus.post(new ParticipantAddedEvent(conference, participant));
        }

        // fromCreation is false, so answering a socket offer never flushes the queue.
        handleAnswer(event.getConferenceId(),
                event.getParticipantId(),
                event.getExternalId(),
                event.getName(),
                event.getAvatarUrl(),
                event.getDevice(),
                event.getDescription(),
                event.getCandidates(),
                event.getState(),
                //from creator
                false)

                //on valid
                .then(conference1 -> {
                    Logger.d("onCall: answer called, result is " + conference1 + " "
                            + event.getParticipantId() + " "
                            + CalvofenPreferences.id());
                })

                //propagate errors
                .error(e -> {

                    Logger.e("onEvent: handleAnswer on OfferCreated failed - try to rejoin -" + e.getMessage());

                    if (!conferenceService.isRejoining()) {
                        if (conferenceService.rejoin()) {
                            Logger.d("onEvent: handleAnswer on OfferCreated failed - rejoining");
                        } else {
                            Logger.d("onEvent: handleAnswer on OfferCreated failed - rejoin fail limit reached?");
                        }
                    } else {
                        Logger.d("onEvent: handleAnswer on OfferCreated failed - already rejoining");
                    }
                });
    }

    /**
     * Runs on the main thread, posted from onStreamRemovedFromInformation.
     */
    private void removeStreamForParticipant(String remotePeerId, MediaStreamType type) {
        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();

        Participant participant = conferenceService.findParticipantById(remotePeerId);
        // A placeholder participant is only created when there is a current conference to add it
        // to.
        if (null == participant && null != conferenceInformation) {
            Logger.d("run: WARNING remove stream for participant which did not existed " + remotePeerId);
            participant = participantFactory.createParticipant(
                    remotePeerId,
                    null
            );
            conferenceInformation.getConference().updateParticipant(participant);
        }
        Logger.d("Remove stream " + type + " for participant " + participant);

        if ((conferenceInformation != null)) {
            // The stream is fetched before removal so the StreamRemovedEvent can carry it; no
            // event is sent when there was no stream of that type or the participant is fake.
            MediaStream stream = participant.streamsHandler().getFirst(type);
            participant.streamsHandler().remove(type);

            //filtered if the peer is a video server
            if (null != stream && !ConferenceUtils.isFakeParticipant(participant))
                eventBus.post(new StreamRemovedEvent(conferenceInformation.getConference(), participant, stream));
        } else {
            // Without a current conference nothing is removed; the known participants are logged
            // instead.
            Logger.d("run: unknown participant in stream updated" + Arrays.toString(conferenceService.getParticipants().toArray()));
        }
    }

    /**
     * Builds and sends an answer to a remote offer: checks the media engine and conference, feeds
     * the SDP and candidates to the engine, updates the participant, posts the answer, and
     * resolves with the current conference.
     */
    public Promise<Conference> handleAnswer(String conferenceId, String participantId, String externalId, String name, String avatarUrl, String device, OfferDescription description, List<OfferCandidate> candidates, String state, boolean fromCreation) {
        return new Promise<>(solver -> {
            MediaSDK mediaSDK = mediaDeviceService.getMedia();
            // A missing or stopped media engine rejects before anything is sent to the engine.
            if (null == mediaSDK) {
                //cannot handle answer if the media engine not not properly started
                Promise.reject(solver, new MediaEngineException("handleAnswer media is null"));
                return;
            } else if (mediaSDK.isStopped()) {
                Promise.reject(solver, new MediaEngineException("handleAnswer media is stopped"));
                return;
            }

            // The offer must belong to the current conference; any other conference id rejects the
            // promise.
            if (!conferenceId.equals(conferenceService.getConferenceId())) {
                Logger.d("onCall: CONFERENCE IS NOT THE SAME ! ANSWER SHALL BE DISCARDED");
                Promise.reject(solver, new MediaEngineException("handleAnswer conference id has changed"));
                return;
            }

            //update the media device service with the sdp
            mediaDeviceService.updateSDP(description.sdp);

            SdpDescription sdpDescription = new SdpDescription(description.type, description.sdp);
            sdpDescription.oid = description.oid;
            // The server-provided state travels with the description so the engine sees the same
            // state that is passed as PeerConnectionState below.
            sdpDescription.state = state;

            List<SdpCandidate> sdpCandidates = new ArrayList<>();

            if (null != candidates) {
                for (OfferCandidate candidate : candidates) {
                    Logger.d("onCall: sdpcandidate " + candidate.getMid() + " " + candidate.getmLine());
                    SdpCandidate sdpCandidate = new SdpCandidate(
                            candidate.getMid(),
                            Integer.parseInt(candidate.getmLine()),
                            candidate.getSdp());
                    sdpCandidates.add(sdpCandidate);
                }
            }

            Logger.d("handleAnswer: offer := " + participantId + " " + externalId);
            Logger.d("handleAnswer: " + participantId + " " + externalId + " " + sdpDescription.ssrc);

            final Conference conference = conferenceService.getConference();

            // Ask WebRTC to create the peer connection
            mediaSDK.createAnswerForPeer(
                    participantId,
                    PeerConnectionState.from(conferenceService.isRejoining() ? "CLOSE" : state),
                    sdpDescription.ssrc,
                    sdpDescription,
                    sdpCandidates).then((ThenPromise<SdpMessage, Object>) sdpMessage -> {
                /**
                 * When Answer has been generated by the WebRTC
                 */
                //Send the Answer back to the server and add a new participant
                String conferenceId1 = conferenceService.getConferenceId();
                if (null == conferenceId1) {
                    Logger.d("onMessage: INVALID CONFERENCE ID WHEN OFFER IS RECEIVED");
                    Promise.reject(solver, new MediaEngineException("answer created but conference id has changed"));
                }

                Participant participant = null;

                //fetch the participant from the list of create participant
                for (Participant p : conference.getParticipants()) {
                    if (p.getId() != null && p.getId().equals(participantId)) {
                        participant = p;
                    }
                }

                ParticipantInfo info = ParticipantUtils.createParticipantInfo(participantId, name, externalId, avatarUrl);
                // Unknown participants are added with the built info; known ones get their info
                // replaced by it.
                if (participant == null) {
                    //not added yet, build it
                    conference.updateParticipant(participantFactory.createParticipant(participantId, info));
                } else {
                    participant.setParticipantInfo(info);
                }

                return answer(participantId, sdpMessage);
            }).then(integer -> {
                Logger.d("onSuccess: " + integer);

                // Only the join-response path empties the offer queue, so offers that arrived
                // during the join are handled after its answer is sent.
                if (fromCreation)
                    flushAwaitingOfferCreated();

                //send back the result
                solver.resolve(conference);
            }).error(e -> {
                // Errors carrying a ParticipantAddedErrorEvent are re-posted on the bus, then
                // every error is reported as a media exception and rejects the promise.
                if (e instanceof ParticipantAddedErrorEventException) {
                    eventBus.post(((ParticipantAddedErrorEventException) e).event);
                }

                Logger.e("Fail to create answer for peer " + participantId + " with error - " + e.getMessage());
                conferenceService.tryReportMediaException(e);

                //propagate the error
                solver.reject(e);
            });
        });
    }

    /**
     * Sends the engine's answer SDP to the server and resolves with the HTTP status; only status
     * 200 resolves.
     */
    protected Promise<Integer> answer(String participantId, SdpMessage sdpMessage) {
        return new Promise<>(solver -> {
            // Checked in order: REST API, then conference id, then message; each failure rejects
            // with its own exception type.
            if (mediaRestApi == null) {
                Promise.reject(solver,
                        new CalvofenSDKNotInitializedException()
                );
                return;
            }

            if (conferenceService.getConferenceId() == null) {
                Promise.reject(solver,
                        new NotInConferenceException()
                );
                return;
            }

            if (sdpMessage == null) {
                Promise.reject(solver, new ParticipantAddedErrorEventException(
                        new ParticipantAddedErrorEvent("Invalid message")));
                return;
            }

            //send the answer OK
            Logger.d("answer: peer := " + participantId + " message := " + sdpMessage);

            HttpHelper.enqueue(mediaRestApi
                    .answerConference(conferenceService.getConferenceId(),
                            participantId,
                            sdpMessage.getDescription()), (response, body, e) -> {
                // With no response the code is 0; for example a missing response with no error
                // rejects with the text "0".
                int code = Opt.of(response).then(Response::code).or(0);
                if (null != e) {
                    //if error, send the error
                    HttpException.dumpErrorResponse(response);

                    // Transport errors become a ParticipantAddedErrorEvent with the error message,
                    // or "invalid error" when there is no message.
                    Promise.reject(solver,

                            //convert the error to a local one
                            new ParticipantAddedErrorEventException(
                                    new ParticipantAddedErrorEvent(
                                            (String) Opt.of(e)
                                                    .then(Throwable::getMessage)
                                                    .or("invalid error")))
                    );
                } else if (200 != code) {
                    // Any non-200 status, such as 404, rejects with the status code as the
                    // message, here "404".
                    Promise.reject(solver,
                            new ParticipantAddedErrorEventException(
                                    new ParticipantAddedErrorEvent(
                                            "" + code)
                            )
                    );
                } else {
                    //send back the answer respond
                    solver.resolve(code);
                }
            });
        });
    }

    @Override
    public Promise<Boolean> createMediaAnswer(String from, OfferDescription offer, List<OfferCandidate> candidates, String state) {
        return new Promise<>(solver -> {
            MediaSDK sdk = mediaDeviceService.getMedia();

            // A null offer gives empty sdp, type and oid strings rather than failing.
            String sdp = (String) Opt.of(offer).then(description -> description.sdp).or("");
            String type = (String) Opt.of(offer).then(description -> description.type).or("");
            String oid = (String) Opt.of(offer).then(description -> description.oid).or("");

            if (null == sdk) {
                Promise.reject(solver, new MediaEngineException("media is null"));
                return;
            }

            //update the media device service with the sdp
            mediaDeviceService.updateSDP(sdp);

            SdpDescription sdpDescription = new SdpDescription(type, sdp);
            sdpDescription.oid = oid;

            List<SdpCandidate> sdpCandidates = new ArrayList<>();

            if (null != candidates) {
                for (OfferCandidate candidate : candidates) {
                    SdpCandidate sdpCandidate = new SdpCandidate(candidate.getMid(),
                            Integer.parseInt(candidate.getmLine()),
                            candidate.getSdp());
                    sdpCandidates.add(sdpCandidate);
                }
            }

            // Unlike handleAnswer, the given state is used as-is even during a rejoin.
            PeerConnectionState peerConnectionState = PeerConnectionState.from(state);

            sdk.createAnswerForPeer(from, peerConnectionState, sdpDescription.ssrc, sdpDescription, sdpCandidates)
                    .then((ThenPromise<SdpMessage, Object>) sdpMessage -> {
                        return answer(from, sdpMessage);
                    })
                    .then(code -> {
                        solver.resolve(true);
                    }).error(e -> {
                        if (e instanceof ParticipantAddedErrorEventException) {
                            eventBus.post(((ParticipantAddedErrorEventException) e).event);
                        }

                        Logger.e("Fail to create media answer for peer " + from + " with error - " + e.getMessage());
                        conferenceService.tryReportMediaException(e);

                        // The error is already reported and any ParticipantAddedErrorEvent posted,
                        // so callers only see false.
                        solver.resolve(false);
                    });
        });
    }

    @Override
    public void resetAwaitingOfferCreated() {
        // Queued offers are discarded without being posted.
        offersFromWebSocketInInvalidState = null;
    }

    @Override
    public void disableAwaitingOfferCreated() {
        // Starts queuing offers; any list queued before is replaced by an empty one, dropping its
        // offers.
        offersFromWebSocketInInvalidState = new CopyOnWriteArrayList<>();
    }

    @Override
    public Promise<Boolean> selectSimulcastLayer(List<ParticipantQuality> qualities) {
        return new Promise<>(solver -> {
            solver.reject(new MediaEngineException("Invalid state"));
        });
    }

    /**
     * Replays offers that were held while queuing was active.
     */
    private void flushAwaitingOfferCreated() {
        //save the list and empty the locked list
        List<OfferCreated> list = offersFromWebSocketInInvalidState;
        // The field is cleared before posting so each re-posted offer is answered by
        // onEvent(OfferCreated) instead of being queued again.
        offersFromWebSocketInInvalidState = null;

        if (null != list) {
            //push the event
            for (OfferCreated offer : list) {
                // Each post is guarded separately so one failing offer does not stop the remaining
                // ones from being replayed.
                try {
                    eventBus.post(offer);
                } catch (Exception e) {
                    Logger.e("onConferenceResumedInternal: posting offers failed " + offer + " with error - " + e.getMessage());
                }
            }
        }
    }

    @Override
    public FakeMediaStreamWrapper getMediaStreamListener() {
        return this.mediaStreamListener;
    }

    /**
     * Returns the last state reported by any peer through the stream listener, or CLOSED if none
     * was reported yet.
     */
    @Override
    public PeerConnection.PeerConnectionState getPeerConnectionState() {
        return peerConnectionState;
    }
}
