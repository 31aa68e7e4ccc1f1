/*
 * Negotiates a conference's media through an RTS stream. Starting follows a fixed promise chain:
 * an HTTP subscribe, then a websocket connect, then a local offer, then a view command carrying
 * that offer, and finally the remote answer is applied. Event bus subscribers react to backend
 * status updates, websocket state changes and errors, and layer updates by queueing a start, stop
 * or restart. All of these share one PromiseQueue and one RtsState field. An anonymous
 * StreamListener maps incoming streams onto conference participants, and for an unknown peer id it
 * creates a synthetic mixer participant. Tear-down always ends in clean(), which returns every
 * piece of shared state to its inactive defaults.
 */
package com.calvofen.sdk.services.conference;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.android.media.stream.VideoTrack;
import com.calvofen.android.media.utils.PeerConnectionState;
import com.calvofen.promise.Promise;
import com.calvofen.promise.PromiseQueue;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.error.SocketErrorRtsEvent;
import com.calvofen.sdk.events.sdk.RtsLayersEvent;
import com.calvofen.sdk.events.sdk.RtsStatusUpdatedEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeRtsEvent;
import com.calvofen.sdk.events.v2.ParticipantAddedEvent;
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent;
import com.calvofen.sdk.events.v2.StreamAddedEvent;
import com.calvofen.sdk.events.v2.StreamRemovedEvent;
import com.calvofen.sdk.events.v2.StreamUpdatedEvent;
import com.calvofen.sdk.events.v3.PeerConnectionStatusChangedEvent;
import com.calvofen.sdk.exceptions.RtsSimulcastSelectException;
import com.calvofen.sdk.exceptions.RtsSubscribeException;
import com.calvofen.sdk.exceptions.RtsTransactionException;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.RtsStatusUpdated;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.peer.SdpMessage;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.RtsSubscribeResponseIceServer;
import com.calvofen.sdk.models.RtsSubscribeResult;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.JoinConferenceResponse;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v1.RtsInfo;
import com.calvofen.sdk.models.v1.RtsStatus;
import com.calvofen.sdk.models.v2.ParticipantType;
import com.calvofen.sdk.network.websocket.RtsEvents;
import com.calvofen.sdk.network.websocket.RtsLayersDataLayer;
import com.calvofen.sdk.network.websocket.RtsSelectCommand;
import com.calvofen.sdk.network.websocket.RtsSelectDataLayer;
import com.calvofen.sdk.network.websocket.RtsViewCommand;
import com.calvofen.sdk.network.websocket.RtsViewResponse;
import com.calvofen.sdk.network.websocket.RtsWebSocket;
import com.calvofen.sdk.network.websocket.WaitForRtsSocket;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SdkEnvironmentHolder;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.services.simulcast.Quality;
import com.calvofen.sdk.telemetry.UserActionType;
import com.calvofen.sdk.telemetry.payloads.DnrPayload;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.PeerInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;

/**
 * The MediaNegotiator implementation for RTS conferences. The offer/answer hooks meant for
 * peer-to-peer negotiation are no-ops or always reject here. All real work happens in startRts and
 * stopRts and in the event handlers.
 */
public class MediaRtsNegotiator implements MediaNegotiator {

    /**
     * Display name given to the synthetic participant that stands for the RTS mixer stream.
     */
    private static final String RTS_MIXER_NAME = "Mixer Mix";
    /**
     * External id of the mixer participant. stopRts matches on this value to find the mixer
     * participant again, so it must stay in step with createRtsMixerParticipant.
     */
    private static final String RTS_MIXER_EXTERNAL_ID = "mixer_mix";

    private final static CalvofenLogger Logger = new CalvofenLogger(MediaRtsNegotiator.class.getSimpleName());

    /**
     * Serializes start, stop and restart promises, so that a stop queued after a start is resolved
     * after it.
     */
    private final PromiseQueue startStopQueue;

    private RtsWebSocket rtsWebSocket;
    /**
     * Set by the listener's onPeerConnectionStatusChanged callback and read by
     * getPeerConnectionState. clean() puts it back to CLOSED.
     */
    private PeerConnection.PeerConnectionState peerConnectionState;
    private final SdkEnvironmentHolder sdkEnvironmentHolder;
    private final EventBus eventBus;
    private final ConferenceService conferenceService;
    private final SessionService sessionService;
    private final ParticipantFactory participantFactory;
    private final MediaDeviceService mediaDeviceService;

    private final FakeMediaStreamWrapper mediaStreamListener;
    /**
     * Marks that the RTS socket closed or failed while a restart could not be done at once.
     * onEvent(SocketStateChangeRtsEvent) reads it on reconnect, and startRts clears it.
     */
    private boolean shouldRestartRts = false;

    /**
     * Lifecycle of the stream. startRts moves it from INACTIVE to JOINING and then JOINED. stopRts
     * moves it to LEAVING, and only clean() brings it back to INACTIVE.
     */
    private RtsState currentState = RtsState.INACTIVE;

    /**
     * The RtsInfo of the running stream. The JOINED branch of startRts compares it with a new
     * request to decide on a restart, and restartRts(null) reuses it. clean() replaces it with an
     * empty RtsInfo.
     */
    private RtsInfo currentRtsInfo = new RtsInfo();

    /**
     * Holds the ICE servers from the subscribe response between the subscribe step and the offer
     * step of startRts.
     */
    private List<RtsSubscribeResponseIceServer> rtsIceServers = Collections.emptyList();

    /**
     * Active simulcast layers from the latest RtsLayersEvent. selectSimulcastLayer looks these up,
     * so the list is empty and every selection fails until a layers event arrives.
     */
    private List<RtsLayersDataLayer> simulcastLayers = Collections.emptyList();

    public MediaRtsNegotiator(SdkEnvironmentHolder sdkEnvironmentHolder,
                              ConferenceService conferenceService,
                              SessionService sessionService,
                              EventBus eventBus,
                              MediaDeviceService mediaDeviceService,
                              ParticipantFactory participantFactory) {

        this.sdkEnvironmentHolder = sdkEnvironmentHolder;
        this.conferenceService = conferenceService;
        this.sessionService = sessionService;
        this.eventBus = eventBus;
        this.mediaDeviceService = mediaDeviceService;

        this.participantFactory = participantFactory;

        this.peerConnectionState = PeerConnection.PeerConnectionState.CLOSED;

        // Subscribes this object's @Subscribe handlers during construction, so RTS events are
        // handled as soon as the negotiator exists.
        register(eventBus);

        startStopQueue = new PromiseQueue();

        // The wrapper is given conferenceService::findParticipantById for lookups and the listener
        // below, which turns media engine callbacks into participant and stream updates and event
        // bus posts.
        mediaStreamListener = new FakeMediaStreamWrapper(conferenceService,
                sessionService,
                conferenceService::findParticipantById,
                new StreamListener() {
                    @Override
                    public void onStreamAdded(String peerId, MediaStream mediaStream) {
                        // Every stream on this path is tagged as a Camera stream, whatever it
                        // carries.
                        PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
                        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
                        // With no current conference the stream is dropped, and no participant or
                        // event is created.
                        if (null == conferenceInformation) {
                            return;
                        }

                        Participant participant = conferenceService.findParticipantById(peerId);
                        log("New stream for participant " + peerId + " participant := " + participant);

                        // An unknown peer id is taken to be the RTS mixer. It gets a mixer
                        // participant, and video forwarding is narrowed to just this peer, so a
                        // single-entry list replaces any earlier video participant list.
                        if (null == participant) {
                            log("Obtained new stream for participant which did not existed " + peerId);
                            participant = createRtsMixerParticipant(peerId);

                            conferenceInformation.getConference().updateParticipant(participant);
                            List<String> videoParticipants = new ArrayList<>();
                            videoParticipants.add(peerId);
                            conferenceInformation.getVideoForwarding().setVideoParticipants(videoParticipants);

                            // The wrapper is told about the join before ParticipantAddedEvent is
                            // posted, so it knows the participant when subscribers react.
                            mediaStreamListener.onParticipantJoined(participant);
                            eventBus.post(new ParticipantAddedEvent(conferenceInformation.getConference(), participant));
                        } else {
                            // A known participant is set to ON_AIR and written back into the
                            // conference.
                            participant.updateStatus(ConferenceParticipantStatus.ON_AIR);
                            conferenceInformation.getConference().updateParticipant(participant);
                        }

                        //check if it s me
                        if (!peerId.equalsIgnoreCase(sessionService.getParticipantId())
                                && conferenceService.ConferenceConfigurations.TelecomWaitingForParticipantTimeout != -1L) {
                            // The waiting-for-participant timeout is cancelled only for a peer
                            // other than the local participant, and only when
                            // TelecomWaitingForParticipantTimeout is not -1.
                            conferenceService.cancelTimeout();
                        }

                        // The stream is stored on the participant before the wrapper update and
                        // before StreamAddedEvent, so handlers can already find it through
                        // streamsHandler.
                        participant.streamsHandler().insertOrUpdate(mediaStream);

                        // The second argument is true when the stream carries at least one audio
                        // track. For example, a video-only stream passes false.
                        mediaStreamListener.onParticipantUpdated(participant, !mediaStream.audioTracks().isEmpty());

                        eventBus.post(new StreamAddedEvent(conferenceInformation.getConference(), participant, mediaStream));

                        log("onStreamAdded", information, mediaStream);
                    }

                    // A debug dump of one callback. It prints nothing unless
                    // ConferenceService.STREAM_LISTENER_LOG is set.
                    private void log(String step, PeerInformation information, MediaStream mediaStream) {
                        if (!ConferenceService.STREAM_LISTENER_LOG) return;
                        Logger.d(step + ": >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        Logger.d(step + ": " + information.index + " " + information.peerId + " " + information.type);
                        if (null != mediaStream) {
                            Logger.d(step + ": label:=" + mediaStream.label());
                            Logger.d(step + ": peerId:=" + mediaStream.peerId());
                            Logger.d(step + ": videoTracks:=" + mediaStream.videoTracks().size());
                            Logger.d(step + ": audioTracks:=" + mediaStream.audioTracks().size());
                            for (VideoTrack videoTrack : mediaStream.videoTracks()) {
                                Logger.d("videoTrack " + videoTrack.id());
                            }
                        }
                        Logger.d(step + ": <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                    }

                    @Override
                    public void onStreamUpdated(String peerId, MediaStream mediaStream) {

                        // Unlike onStreamAdded, an update never changes a known participant's
                        // status. For an unknown peer it does not notify the wrapper or post
                        // ParticipantAddedEvent; it only creates the mixer participant and posts
                        // StreamUpdatedEvent.
                        PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);

                        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
                        if (null == conferenceInformation) {
                            return;
                        }

                        Participant participant = conferenceService.findParticipantById(peerId);
                        if (null == participant) {
                            log("run: Obtained updated stream for participant which did not existed " + peerId);

                            participant = createRtsMixerParticipant(peerId);
                            conferenceInformation.getConference().updateParticipant(participant);

                            List<String> videoParticipants = new ArrayList<>();
                            videoParticipants.add(peerId);
                            conferenceInformation.getVideoForwarding().setVideoParticipants(videoParticipants);
                        }
                        log("Updated stream for participant " + participant);
                        // Runs for both new and existing participants, so the conference copy is
                        // refreshed before the stream is stored.
                        conferenceInformation.getConference().updateParticipant(participant);
                        participant.streamsHandler().insertOrUpdate(mediaStream);

                        eventBus.post(new StreamUpdatedEvent(conferenceInformation.getConference(), participant, mediaStream));

                        log("onStreamUpdated " + peerId, information, mediaStream);
                    }

                    @Override
                    public void onStreamRemoved(String peerId) {
                        // The participant is looked up before the conference check. A removal with
                        // no current conference only logs, and it does not touch any participant's
                        // streams.
                        PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
                        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
                        Participant participant = conferenceService.findParticipantById(peerId);


                        if (null != conferenceInformation) {
                            if (null == participant) {
                                Logger.d("run: WARNING remove stream for participant which did not existed " + peerId);
                                // An unknown peer on removal gets a plain participant with null
                                // info, not a mixer participant, so stopRts will not match it
                                // later.
                                participant = participantFactory.createParticipant(peerId, null);
                                conferenceInformation.getConference().updateParticipant(participant);
                            } else {
                                // The local participant keeps its status on stream removal, and
                                // only remote participants are marked LEFT.
                                if (!participant.isLocal()) {
                                    participant.updateStatus(ConferenceParticipantStatus.LEFT);
                                }
                                conferenceInformation.getConference().updateParticipant(participant);
                            }

                            // The stream is read before it is removed so that StreamRemovedEvent
                            // can carry it. If the participant had no Camera stream, no event is
                            // posted.
                            MediaStream mediaStream = participant.streamsHandler().getFirst(information.calculatedMediaStreamType);
                            participant.streamsHandler().remove(information.calculatedMediaStreamType);

                            if (null != mediaStream) {
                                eventBus.post(new StreamRemovedEvent(conferenceInformation.getConference(), participant, mediaStream));
                            }
                        } else {
                            Logger.d("run: unknown participant in stream remove");
                        }

                        Logger.d("Remove stream " + information.calculatedMediaStreamType + " for participant " + participant);

                        log("onStreamRemoved", information, null);
                    }

                    // The screen share, DVC error and ICE candidate callbacks have nothing to do
                    // on the RTS path and are left empty.
                    @Override
                    public void onScreenStreamAdded(String peerId, MediaStream mediaStream) {

                    }

                    @Override
                    public void onScreenStreamRemoved(String peerId) {

                    }

                    @Override
                    public void onDvcError(String peerId, String error) {

                    }

                    @Override
                    public void onIceCandidateDiscovered(String peerId, SdpCandidate[] sdpCandidates) {

                    }

                    @Override
                    public void onPeerConnectionError(String peerId, Throwable error) {
                        // Peer connection errors are passed to the conference service's media
                        // exception reporting, and no state changes here.
                        conferenceService.tryReportMediaException(error);
                    }

                    @Override
                    public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState state) {
                        // The latest state is kept for getPeerConnectionState before the change is
                        // broadcast with the peer id.
                        MediaRtsNegotiator.this.peerConnectionState = state;

                        eventBus.post(new PeerConnectionStatusChangedEvent(peerId, state));
                    }

                    @Override
                    public void onDnrStatusChanged(String status) {
                        // The raw status string is mapped to a DnrPayload and sent as an
                        // info-level telemetry entry. This is its only use.
                        DnrPayload payload = DnrPayload.Companion.mapToPayload(status);

                        CalvofenSDK.telemetry()
                                .post("info",
                                        UserActionType.DnrStatusChanged,
                                        "ConferenceService",
                                        "dnr", payload,
                                        "The dnr status has been updated.");
                    }

                    private void log(String s) {
                        if (!ConferenceService.STREAM_LISTENER_LOG) return;
                        Logger.d("log: " + s);
                    }

                    @Override
                    public void onShutdown() {

                    }
                });

        // The wrapper registers on the same bus as this negotiator. shutdown unregisters both of
        // them.
        mediaStreamListener.register(eventBus);
    }

    @Override
    public void stop() {
        // Runs stopRts directly rather than through the queue. Failures are only logged, and no
        // ERROR status is posted.
        stopRts().error(e -> {
            Logger.e("Fail to stop RTS negotiator - " + e.getMessage());
        });
    }

    @Override
    public void shutdown() {
        // Unlike stop, this goes through the queue. On success both subscribers are unregistered.
        // On failure the wrapper is also shut down, and an ERROR status carrying the failure is
        // posted for the current conference, which may be null.
        stopRtsEnqueue()
                .then(aBoolean -> {
                    mediaStreamListener.unregister(eventBus);

                    unregister(eventBus);
                }).error(e -> {
                    mediaStreamListener.unregister(eventBus);
                    mediaStreamListener.onShutdown();

                    unregister(eventBus);
                    Logger.e("Fail to shutdown RTS negotiator - " + e.getMessage());
                    Conference conference = Opt.of(conferenceService.getConference()).orNull();
                    eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR, conference, e));
                });
    }

    @Override
    public void register(EventBus eventBus) {
        // The isRegistered guard keeps repeated calls harmless, because EventBus throws when the
        // same subscriber is registered twice.
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    @Override
    public void unregister(EventBus eventBus) {
        // The guard makes unregistering an object that is not registered a no-op.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    @Override
    public void resetAwaitingOfferCreated() {
        // not do anything
    }

    @Override
    public Promise<Boolean> createMediaAnswer(String peerId, OfferDescription sdp, List<OfferCandidate> ice, String conferenceId) {
        // RTS never answers a remote offer, so this always rejects with "Invalid state".
        return new Promise<>(solve -> solve.reject(new MediaEngineException("Invalid state")));
    }

    @Override
    public void disableAwaitingOfferCreated() {
        // not do anything
    }

    @Override
    public Promise<Conference> startNegotiation(JoinConferenceResponse response, Conference conference) {
        // The local participant is refreshed in every case. Only an RtsInfo whose status is
        // IN_PROGRESS leads to a start. A null RtsInfo, a null status or any other status resolves
        // right away with the conference after posting STOPPED.
        RtsInfo rtsInfo = response.getRtsInfo();

        updateLocalParticipant();
        if (null == rtsInfo || null == rtsInfo.getStatus() || !rtsInfo.getStatus().equals(RtsStatus.IN_PROGRESS)) {
            return new Promise<>(solver -> {
                Logger.i("RTS stream not started yet");
                eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.STOPPED, conference));
                solver.resolve(conference);
            });

        }

        // The start is queued behind any pending start or stop. On failure ERROR is posted and the
        // original exception rejects the join promise.
        return new Promise<>(solver -> {
            startRtsEnqueue(rtsInfo).then(aBoolean -> {
                Logger.i("RTS stream started");
                solver.resolve(conference);
            }).error(e -> {
                Logger.e("Fail to start media negotiation: " + e.getMessage());
                eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR, conference, e));
                solver.reject(e);
            });
        });
    }

    /**
     * Marks the local session participant INACTIVE in the current conference and updates its
     * participant type. Nothing happens when either the participant or the conference information
     * is missing.
     */
    private void updateLocalParticipant() {

        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
        Participant participant = sessionService.getParticipant();

        if (null != participant && null != conferenceInformation) {
            Conference conference = conferenceInformation.getConference();

            // Presence is checked before updateParticipant, because after that call the
            // participant is always found. The check decides whether ParticipantUpdatedEvent or
            // ParticipantAddedEvent is posted.
            boolean exists = null != conference.findParticipantById(participant.getId());
            participant.updateStatus(ConferenceParticipantStatus.INACTIVE);
            conference.updateParticipant(participant);
            conference.updateLocalParticipantType(conferenceInformation.getConferenceParticipantType());
            if (exists) {
                eventBus.post(new ParticipantUpdatedEvent(conference, participant));
            } else {
                eventBus.post(new ParticipantAddedEvent(conference, participant));
            }
        }

    }

    @Override
    public FakeMediaStreamWrapper getMediaStreamListener() {
        return mediaStreamListener;
    }

    @Override
    public PeerConnection.PeerConnectionState getPeerConnectionState() {
        return peerConnectionState;
    }

    private Participant createRtsMixerParticipant(String peerId) {
        ParticipantInfo participantInfo = new ParticipantInfo(RTS_MIXER_NAME, RTS_MIXER_EXTERNAL_ID, null);
        Participant participant = participantFactory.createParticipant(peerId, participantInfo);
        participant.setParticipantType(ParticipantType.MIXER_MIX);
        participant.updateStatus(ConferenceParticipantStatus.ON_AIR);
        return participant;
    }

    /**
     * Start state machine. LEAVING and JOINING resolve false without doing anything. JOINED either
     * schedules a restart or resolves false. INACTIVE falls through to the full start only when
     * the token, stream name and account id are all present.
     */
    private Promise<Boolean> startRts(RtsInfo rtsInfo) {
        return new Promise<>(solve -> {
            switch (currentState) {
                case LEAVING:
                case JOINING:
                    Logger.d("RTS stream already starting or started");
                    solve.resolve(false);
                    return;
                case JOINED: {
                    // A JOINED stream with different RtsInfo is restarted. The state becomes
                    // JOINING first, which lets the queued stopRts proceed. This promise resolves
                    // true as soon as the restart is scheduled, not when it completes.
                    if (!currentRtsInfo.equals(rtsInfo)) {
                        Logger.i("Restarting RTS due to change in RtsInfo data");
                        currentState = RtsState.JOINING;

                        restartRts(rtsInfo);
                        solve.resolve(true);
                    } else {
                        Logger.d("RTS stream already starting or started");
                        solve.resolve(false);
                    }
                    return;
                }
                case INACTIVE:
                    // An INACTIVE request missing any of the three subscribe fields resolves
                    // false. The state stays INACTIVE and nothing is posted.
                    if (null == rtsInfo.getSubscribeToken() ||
                            null == rtsInfo.getStreamName() ||
                            null == rtsInfo.getStreamAccountId()) {
                        solve.resolve(false);
                        return;
                    }
            }

            Logger.i("Starting RTS stream " + rtsInfo.getStreamName() + " in conference " + conferenceService.getConferenceId());
            // Clears any pending socket-driven restart, because a fresh start is now under way.
            // The new info is recorded before the first network call.
            shouldRestartRts = false;
            currentState = RtsState.JOINING;
            currentRtsInfo = rtsInfo;

            // Step 1: the HTTP subscribe, using the subscribe token, stream name and account id. A
            // null result or a missing websocket URL rejects the chain.
            Promise<RtsSubscribeResult> subscribePromise = sdkEnvironmentHolder.rtsHttp.subscribe(
                    rtsInfo.getSubscribeToken(),
                    rtsInfo.getStreamName(),
                    rtsInfo.getStreamAccountId());

            subscribePromise
                    .then((ThenPromise<RtsSubscribeResult, Object>) result -> {
                        if (null == result || null == result.getWsUrl()) {
                            return Promise.reject(new RtsSubscribeException("Missing subscribe response"));
                        }

                        Logger.d("RTS subscribed");
                        rtsWebSocket = new RtsWebSocket(sdkEnvironmentHolder.calvofenEnvironmentHolder, sdkEnvironmentHolder.rtsHttp);
                        // requireNonNull throws here when the response has no ICE server list.
                        rtsIceServers = Objects.requireNonNull(result.getIceServers());

                        // The waiter is created and awaiting before connect runs, so it is already
                        // listening when the socket reports the outcome.
                        Promise<Boolean> onSubscribePromise = new WaitForRtsSocket(eventBus).init().await();

                        // connect returning false means the socket could not start. The chain
                        // rejects at once instead of waiting on the waiter.
                        boolean error = !rtsWebSocket.connect(result.getWsUrl());

                        if (error) {
                            return Promise.reject(new RtsSubscribeException("Fail to connect websocket"));
                        }
                        return onSubscribePromise;
                    }).then((ThenPromise<Boolean, Object>) aBoolean -> {
                        // Step 2 result: a null or false from the socket waiter is treated as a
                        // connection failure.
                        if (null == aBoolean || !aBoolean) {
                            return Promise.reject(new RtsSubscribeException("Websocket connection error"));
                        }

                        Logger.d("RTS websocket opened");

                        // Each subscribe ICE server becomes a WebRTC IceServer. A missing username
                        // or credential becomes an empty string.
                        List<PeerConnection.IceServer> iceServerList = new ArrayList<>();
                        for (RtsSubscribeResponseIceServer iceServer : rtsIceServers) {
                            iceServerList.add(PeerConnection.IceServer.builder(iceServer.getUrls())
                                    .setUsername(Opt.of(iceServer.getUsername()).or(""))
                                    .setPassword(Opt.of(iceServer.getCredential()).or(""))
                                    .createIceServer());
                        }


                        // The peer id is the local participant id, or "" when the session has
                        // none. The same lookup is repeated when the answer is applied.
                        String peerId = Opt.of(sessionService)
                                .then(SessionService::getParticipantId)
                                .or("");

                        MediaSDK sdk = mediaDeviceService.getMedia();
                        if (null == sdk)
                            return Promise.reject(new MediaEngineException("media is null"));

                        // Step 3: a local offer is created and set on a peer connection configured
                        // with those ICE servers, and the chain continues with the SdpMessage.
                        return sdk.createOfferAndSetLocalDescription(
                                peerId,
                                new PeerConnection.RTCConfiguration(iceServerList),
                                PeerConnectionState.DEFAULT);
                    }).then((ThenPromise<SdpMessage, Object>) localDescription -> {
                        if (null == localDescription) {
                            return Promise.reject(new MediaEngineException("Empty SDP message"));
                        }

                        Logger.d("RTS Offer created");

                        // Step 4: the view command sends the offer SDP for the stream name, with
                        // VAD off, and asks only for LAYERS events.
                        RtsViewCommand command = new RtsViewCommand();
                        command.setVad(false);
                        command.setStreamId(rtsInfo.getStreamName());
                        command.setSdp(localDescription.getDescription().sdp);
                        command.setEvents(Collections.singletonList(RtsEvents.LAYERS));

                        if (null == rtsWebSocket) {
                            return Promise.reject(new RtsSubscribeException("Websocket is null"));
                        }
                        return rtsWebSocket.send(command, RtsViewResponse.class);
                    }).then((ThenPromise<RtsViewResponse, Object>) response -> {
                        Logger.d("RTS View command send");
                        if (null == response) {
                            return Promise.reject(new RtsTransactionException("Missing View command response"));
                        }

                        if (null == response.getSdp()) {
                            return Promise.reject(new RtsTransactionException("Missing SDP"));
                        }


                        String peerId = Opt.of(sessionService)
                                .then(SessionService::getParticipantId)
                                .or("");
                        MediaSDK sdk = mediaDeviceService.getMedia();
                        if (null == sdk)
                            return Promise.reject(new MediaEngineException("media is null"));
                        // Applies the returned SDP as the remote answer on the same peer id used
                        // for the offer.
                        return sdk.setRemoteAnswer(peerId, response.getSdp());
                    }).then(aBoolean -> {
                        // Anything other than Boolean.TRUE, null included, counts as failure, and
                        // throwing here sends the chain to the error handler.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            throw new MediaEngineException("Fail to set remote answer");
                        }
                        Logger.d("RTS remote description set");
                        // JOINED is reached only after the remote answer is set, and only then is
                        // IN_PROGRESS posted.
                        currentState = RtsState.JOINED;
                        eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.IN_PROGRESS, Opt.of(conferenceService.getConference()).orNull()));
                        solve.resolve(true);
                    }).error(e -> {
                        Logger.e("Could not start RTS stream: " + e.getMessage());
                        stopRts()
                                .then(aBoolean -> solve.reject(e))
                                .error(solve::reject);
                    });
        });
    }

    private Promise<Boolean> startRtsEnqueue(RtsInfo rtsInfo) {
        // The startRts promise is built here and then handed to the queue, which resolves the
        // queue entry with that promise.
        Promise<Boolean> startRts = startRts(rtsInfo);
        return startStopQueue.enqueue(queueSolver -> queueSolver.resolve(startRts));
    }

    /**
     * Stop state machine. Only JOINED and JOINING are torn down. INACTIVE and LEAVING resolve true
     * at once, so repeated stops are harmless.
     */
    private Promise<Boolean> stopRts() {
        return new Promise<>(solve -> {
            switch (currentState) {
                case JOINED:
                case JOINING:
                    break;
                default:
                    Logger.d("RTS stream already stopping or stopped");
                    solve.resolve(true);
                    return;
            }

            // LEAVING makes startRts resolve false and makes another stopRts a no-op while the
            // close is in progress.
            currentState = RtsState.LEAVING;

            Logger.i("Stopping RTS stream in conference " + conferenceService.getConferenceId());

            MediaSDK sdk = mediaDeviceService.getMedia();
            // Even without a media engine, clean() resets the state to INACTIVE before the
            // rejection, so a later start is possible.
            if (null == sdk) {
                clean();
                solve.reject(new MediaEngineException("media is null"));
                return;
            }

            Conference conference = conferenceService.getConference();
            if (null != conference) {
                // Finds the mixer participant by external id, skipping one already LEFT, so the
                // wrapper is told about its departure at most once. Its audio flag is passed as
                // false.
                Participant participant = Map.find(conference.getParticipants(), participant1 ->
                        RTS_MIXER_EXTERNAL_ID.equals(Opt.of(participant1.getInfo())
                                .then(ParticipantInfo::getExternalId).orNull())
                        && !ConferenceParticipantStatus.LEFT.equals(Opt.of(participant1.getStatus()).orNull()));
                if (null != participant) {
                    mediaStreamListener.onParticipantLeft(participant);
                    mediaStreamListener.onParticipantUpdated(participant, false);
                    Logger.d("RTS participant " + participant.getId() + " state updated -> LEFT");
                }
            }

            // After the peer connection closes, the wrapper is shut down, the shared state is
            // reset and STOPPED is posted for the current conference.
            Promise<Boolean> closeConnection = sdk.closeConnection();
            closeConnection.then(aBoolean -> {
                Logger.d("RTS peer connection CLOSED");
                mediaStreamListener.onShutdown();
                clean();
                Logger.i("RTS stream stopped");
                eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.STOPPED, Opt.of(conferenceService.getConference()).orNull()));
                solve.resolve(true);
            }).error(e -> {
                Logger.e("Could not stop RTS stream: " + e.getMessage());
                // clean() also runs on failure, so the state returns to INACTIVE even when closing
                // the connection fails.
                clean();
                solve.reject(e);
            });
        });
    }

    private Promise<Boolean> stopRtsEnqueue() {
        Promise<Boolean> stopRts = stopRts();
        return startStopQueue.enqueue(queueSolver -> queueSolver.resolve(stopRts));
    }

    /**
     * Queues a stop followed by a start. The wrapping promise resolves true as soon as that chain
     * is set up, so the restart's own success is only logged, and its failure is posted as an
     * ERROR status.
     */
    private Promise<Boolean> restartRtsEnqueue(RtsInfo rtsInfo) {
        Promise<Boolean> promise = new Promise<>(solve -> {
            stopRtsEnqueue().then((ThenPromise<Boolean, Object>) aBoolean -> startRtsEnqueue(rtsInfo))
                    .then(aBoolean -> Logger.i("RTS stream restarted"))
                    .error(e -> eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR,
                            Opt.of(conferenceService.getConference()).orNull(), e)));
            solve.resolve(true);
        });
        return startStopQueue.enqueue(queueSolver -> queueSolver.resolve(promise));
    }

    private void restartRts(RtsInfo rtsInfo) {
        // A null argument reuses currentRtsInfo. It is read now, before the queued stop's clean()
        // replaces it with an empty RtsInfo, so the restart still has the old subscribe data.
        rtsInfo = null != rtsInfo ? rtsInfo : currentRtsInfo;
        restartRtsEnqueue(rtsInfo).then(aBoolean -> Logger.i("RTS stream restart scheduled " + aBoolean)).error(e -> {
            Logger.e("Fail to restart RTS stream");
            Conference conference = Opt.of(conferenceService.getConference()).orNull();
            eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR, conference, e));
        });
    }

    /**
     * Resets everything a start built: it closes and drops the websocket, empties the ICE servers
     * and layers, sets the peer state to CLOSED and the lifecycle to INACTIVE, and replaces the
     * info with an empty RtsInfo.
     */
    private void clean() {
        if (null != rtsWebSocket) {
            rtsWebSocket.close();
            rtsWebSocket = null;
        }
        rtsIceServers = Collections.emptyList();
        simulcastLayers = Collections.emptyList();
        peerConnectionState = PeerConnection.PeerConnectionState.CLOSED;
        currentState = RtsState.INACTIVE;
        currentRtsInfo = new RtsInfo();
    }

    /**
     * True only when a conference id exists, the conference state is JOINED and this negotiator
     * has reached RtsState.JOINED. A stream that is still JOINING returns false.
     */
    private boolean isRtsJoined() {
        String conferenceId = conferenceService.getConferenceId();
        ConferenceInformation conferenceInformation = conferenceService.getCurrentConferenceInformation();
        return null != conferenceId && null != conferenceInformation
                && ConferenceStatus.JOINED.equals(conferenceInformation.getConferenceState())
                && currentState == RtsState.JOINED;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeRtsEvent event) {
        // A CLOSED socket only raises the flag. A later CONNECTED restarts once, if the flag is
        // set and RTS is joined, and clears the flag first so a second CONNECTED does nothing.
        if (WebSocketState.CLOSED.equals(event.getState())) {
            shouldRestartRts = true;
        } else if (WebSocketState.CONNECTED.equals(event.getState()) && shouldRestartRts && isRtsJoined()) {
            shouldRestartRts = false;
            Logger.i("Rts socket reconnected while RTS is active - restarting");
            restartRts(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketErrorRtsEvent event) {
        // Error code -1 never restarts directly. It only raises the flag for the next reconnect.
        // Any other code restarts at once while joined, and raises the flag otherwise.
        if (event.getCode() != -1 && isRtsJoined()) {
            Logger.i("Receive SocketErrorRtsEvent while RTS is active - restarting");
            restartRts(null);
        } else {
            shouldRestartRts = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RtsStatusUpdated event) {
        Logger.i("Receive RTS status update : " + event.getStatus());
        Conference conference = Opt.of(conferenceService.getConference()).orNull();
        ConferenceStatus state = Opt.of(conferenceService.getCurrentConferenceInformation())
                .then(ConferenceInformation::getConferenceState).orNull();

        if (null == conference || !ConferenceStatus.JOINED.equals(state)) {
            Logger.e("RtsStatusUpdated received but conference is not JOINED");
            return;
        }
        // IN_PROGRESS rebuilds an RtsInfo from the event fields and queues a start. If RTS is
        // already joined with equal info, that start resolves false. With different info it
        // schedules a restart.
        if (event.getStatus() == RtsStatus.IN_PROGRESS) {
            RtsInfo rtsInfo = new RtsInfo();
            rtsInfo.setStreamName(event.getStreamName());
            rtsInfo.setStreamAccountId(event.getStreamAccountId());
            rtsInfo.setSubscribeToken(event.getSubscribeToken());
            rtsInfo.setStatus(event.getStatus());

            updateLocalParticipant();
            startRtsEnqueue(rtsInfo)
                    .then((aBoolean, solver1) -> Logger.i("RTS stream started"))
                    .error(e -> {
                        Logger.e("Fail to start RTS stream");
                        eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR, conference, e));
                    });
        } else {
            // Any other status queues a stop. An ERROR status also posts an ERROR event right
            // away, without waiting for the stop to finish.
            stopRtsEnqueue().error(e -> {
                Logger.e("Fail to stop RTS stream: " + e.getMessage());
            });
            if (event.getStatus() == RtsStatus.ERROR) {
                eventBus.post(new RtsStatusUpdatedEvent(RtsStatus.ERROR, conference, new Exception("RTS stopped. Error from backend")));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RtsLayersEvent event) {
        // The list is replaced rather than merged, so a layer missing from the latest event can no
        // longer be selected.
        simulcastLayers = event.getActiveLayers();
    }

    @Override
    public Promise<Boolean> selectSimulcastLayer(List<ParticipantQuality> selectedParticipants) {
        return new Promise<>(solve -> {
            // Selection needs a joined stream, with the state exactly JOINED.
            if (currentState != RtsState.JOINED) {
                solve.reject(new IllegalStateException("RTS stream not active"));
                return;
            }

            // Exactly one entry is accepted. An empty list is rejected with the same exception as
            // a longer one.
            if (selectedParticipants.size() != 1) {
                solve.reject(new RtsSimulcastSelectException("Too many participants - RTS simulcast layer can be selected only for MIXER_MIX participant"));
                return;
            }
            // A null entry gives participant id "", which never matches below. A missing quality
            // defaults to HD.
            String participantId = Opt.of(selectedParticipants.get(0)).then(pq -> pq.id).or("");
            Quality quality = Opt.of(selectedParticipants.get(0)).then(pq -> pq.quality).or(Quality.HD);

            boolean allowedParticipantId = false;
            for (Participant participant : conferenceService.getParticipants())
                if (participant.isLocallyActive() && participantId.equals(participant.getId()) && !participant.getId().equals(sessionService.getParticipantId()) && ParticipantType.MIXER_MIX.equals(participant.participantType())) {
                    allowedParticipantId = true;
                    break;
                }

            if (!allowedParticipantId) {
                solve.reject(new RtsSimulcastSelectException("Invalid participant - RTS simulcast layer can be selected only for MIXER_MIX participant"));
                return;
            }

            Logger.i("Selecting RTS simulcast " + quality + " quality for participant " + participantId);

            // The quality maps to an encoding id that must appear in the last received layers. For
            // example, MD becomes "m", and the request fails if no layer has encoding id "m".
            String encodingId = simulcastQualityToEncodingId(quality);
            RtsLayersDataLayer selectedDataLayer = null;
            for (RtsLayersDataLayer dataLayer : simulcastLayers) {
                if (encodingId.equals(dataLayer.getEncodingId())) {
                    selectedDataLayer = dataLayer;
                    break;
                }
            }

            if (null == selectedDataLayer) {
                solve.reject(new RtsSimulcastSelectException("Invalid simulcast layer - requested layer is missing"));
                return;
            }

            // The select command carries only the encoding id, and it is sent over the current
            // websocket. A send failure rejects the result.
            RtsSelectCommand command = new RtsSelectCommand();
            command.setLayer(new RtsSelectDataLayer(encodingId));
            if (null != rtsWebSocket) {
                rtsWebSocket.send(command, Class.class)
                        .then(aClass -> {
                            if (aClass == null) {
                                solve.resolve(true);
                            }
                        })
                        .error(solve::reject);
            } else {
                solve.reject(new RtsSimulcastSelectException("Websocket is null"));
            }
        });
    }

    /**
     * Maps HD to "h" and MD to "m". Every other Quality value falls back to "l".
     */
    private static String simulcastQualityToEncodingId(Quality quality) {
        String encodingId;
        switch (quality) {
            case HD:
                encodingId = "h";
                break;
            case MD:
                encodingId = "m";
                break;
            default:
                encodingId = "l";
                break;
        }
        return encodingId;
    }

    /**
     * States used by currentState. JOINING and LEAVING are the in-flight states, and both block a
     * new start.
     */
    private enum RtsState {
        INACTIVE,
        JOINING,
        JOINED,
        LEAVING
    }
}
