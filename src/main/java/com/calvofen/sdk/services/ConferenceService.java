/*
 * Manages one conference session on the client: it builds the create, join, listen, broadcast,
 * invite, kick, replay and leave requests as promise objects, runs the join sequence, and tears
 * media down on leave or server pushes. Joining calls the REST join endpoint, starts the media
 * engine and then hands off to a media negotiator. State is shared through the conference
 * information holder (current conference id, audio, video and mute states), the inConference flag,
 * the negotiator and the stream listener it supplies; closeMedia resets all of these. Join and
 * leave hand back their promises through one shared PromiseQueue. Main-thread event-bus
 * subscribers react to invitations, token updates, recording and quality changes, socket state and
 * conference end, and a rejoin routine retries a lost session up to three times.
 */
package com.calvofen.sdk.services;

import android.content.Context;
import android.text.TextUtils;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.client.ZippedStateDump;
import com.calvofen.android.media.errors.CreateAnswerError;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.IceCandidateError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.errors.MediaStreamError;
import com.calvofen.android.media.errors.RemoteDescriptionError;
import com.calvofen.android.media.errors.SpatialArgumentException;
import com.calvofen.android.media.errors.SpatialAudioException;
import com.calvofen.android.media.spatialisation.PolarPosition;
import com.calvofen.android.media.spatialisation.SpatialDirection;
import com.calvofen.android.media.spatialisation.SpatialPosition;
import com.calvofen.android.media.spatialisation.SpatialScale;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.promise.Promise;
import com.calvofen.promise.PromiseQueue;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.events.error.PermissionRefusedEvent;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.events.sdk.ConferenceHistoryResult;
import com.calvofen.sdk.events.sdk.ConferenceParticipantQualityUpdatedEvent;
import com.calvofen.sdk.events.sdk.ConferenceParticipantsInvitedResult;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.sdk.IncomingCallEvent;
import com.calvofen.sdk.events.sdk.PermissionsUpdatedEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.events.sdk.StopScreenShareAnswerEvent;
import com.calvofen.sdk.events.sdk.WebSocketExpandedStateChangeEvent;
import com.calvofen.sdk.events.success.ConferenceUpdated;
import com.calvofen.sdk.events.success.SubscribedConferenceUpdatedEvent;
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent;
import com.calvofen.sdk.events.v2.StreamRemovedEvent;
import com.calvofen.sdk.events.websocket.RenegociationEndedEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.exceptions.WebSocketError;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ConferenceEnded;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.InvitationReceivedEvent;
import com.calvofen.sdk.json.JoinParameters;
import com.calvofen.sdk.json.OwnConferenceCreated;
import com.calvofen.sdk.json.OwnConferenceParticipantSwitch;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.json.ParticipantKicked;
import com.calvofen.sdk.json.QualityUpdated;
import com.calvofen.sdk.json.RecordingStatusUpdatedEvent;
import com.calvofen.sdk.json.UpdateTokenEvent;
import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.DemoOptions;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.ConferenceType;
import com.calvofen.sdk.models.v1.ConferenceUser;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v1.JoinConferenceResponse;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v1.RecordingStatus;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.network.endpoints.IRestApiMedia;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.network.endpoints.IRestApiSimulcast;
import com.calvofen.sdk.network.endpoints.IRestApiSpatialisation;
import com.calvofen.sdk.push.center.invitation.InvitationBundle;
import com.calvofen.sdk.push.center.management.PushConferenceDestroyed;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.builders.ConferenceCreateOptions;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.builders.ConferenceListenOptions;
import com.calvofen.sdk.services.builders.VideoForwardingOptions;
import com.calvofen.sdk.services.conference.AudioLevelAggregator;
import com.calvofen.sdk.services.conference.AudioProcessing;
import com.calvofen.sdk.services.conference.ConferenceConfigurations;
import com.calvofen.sdk.services.conference.ConferenceEvents;
import com.calvofen.sdk.services.conference.ConferenceWarnVideoIssue;
import com.calvofen.sdk.services.conference.MediaCommsNegotiator;
import com.calvofen.sdk.services.conference.MediaNegotiator;
import com.calvofen.sdk.services.conference.MediaNegotiatorFactory;
import com.calvofen.sdk.services.conference.MultiStreamOption;
import com.calvofen.sdk.services.conference.SpatialAudioProvider;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.services.conference.information.VideoForwarding;
import com.calvofen.sdk.services.conference.promises.CreateConferencePromiseable;
import com.calvofen.sdk.services.conference.promises.GetConferenceHistoryPromiseable;
import com.calvofen.sdk.services.conference.promises.GetConferenceStatus;
import com.calvofen.sdk.services.conference.promises.GetConferenceStatusPromiseable;
import com.calvofen.sdk.services.conference.promises.InvitePromise;
import com.calvofen.sdk.services.conference.promises.JoinPromise;
import com.calvofen.sdk.services.conference.promises.KickPromise;
import com.calvofen.sdk.services.conference.promises.LeavePromise;
import com.calvofen.sdk.services.conference.promises.RejoinPromise;
import com.calvofen.sdk.services.conference.promises.ReplayPromise;
import com.calvofen.sdk.services.conference.promises.ReportMediaEngineExceptionPromise;
import com.calvofen.sdk.services.conference.promises.SimulcastPromiseable;
import com.calvofen.sdk.services.conference.promises.SubscribeConferenceEventPromiseable;
import com.calvofen.sdk.services.conference.promises.SubscribeForCallStartPromiseable;
import com.calvofen.sdk.services.conference.promises.UnsubscribeConferenceEventPromiseable;
import com.calvofen.sdk.services.conference.promises.UnsubscribeForCallStartPromiseable;
import com.calvofen.sdk.services.conference.promises.UpdatePermissionsPromise;
import com.calvofen.sdk.services.conference.promises.VideoForwardingPromiseable;
import com.calvofen.sdk.services.conference.spatialisation.SpatialAudioStyle;
import com.calvofen.sdk.services.conference.spatialisation.common.SpatialAudioInterface;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.services.media.MicrophoneState;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfigurationDvc;
import com.calvofen.sdk.telemetry.UserActionType;
import com.calvofen.sdk.telemetry.payloads.MuteOutputPayload;
import com.calvofen.sdk.telemetry.payloads.MutePayload;
import com.calvofen.sdk.utils.AndroidManifest;
import com.calvofen.sdk.utils.ConferenceUtils;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Files;
import com.calvofen.sdk.utils.Filter;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.ParticipantUtils;
import com.calvofen.sdk.utils.StringUtils;
import com.calvofen.sdk.utils.Validate;
import com.calvofen.stats.LocalStats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.webrtc.PeerConnection;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import retrofit2.Call;

public class ConferenceService extends AbstractCalvofenService {


    /**
     * Speaking threshold used by currentParticipantSpeaker and isSpeaking. Levels come from
     * audioLevel, which clamps them to 0..1, so 0.05 means 5% of full scale: 0.06 counts as
     * speaking and 0.05 does not, because the comparison is strict.
     */
    public static final double AUDIO_LEVEL_TRESHOLD = 0.05d;
    private static final CalvofenLogger Logger = new CalvofenLogger("ConferenceService");
    public static boolean STREAM_LISTENER_LOG = false;
    /**
     * rejoin increments the counter before comparing it with this limit. With 3, the first three
     * consecutive calls start an attempt and the fourth finds a count of 4, resets the counter and
     * gives up.
     */
    private static final int REJOIN_MAX_COUNT = 3;
    /**
     * Public, mutable settings. Join reads isDefaultVideo and automaticTelecomModePrefix, and
     * sendTimeoutCallbacks reads TelecomWaitingForParticipantTimeout, so a change takes effect on
     * the next call that reads it.
     */
    public final ConferenceConfigurations ConferenceConfigurations;
    private final EventBus eventBus;
    private final SpatialAudioProvider spatialAudioProvider;
    private final Context mContext;
    private final ParticipantFactory participantFactory;
    private final ConferenceEvents conferenceEvents;
    private final SessionService sessionService;
    private final MediaDeviceService mediaDeviceService;
    private final AudioService audioService;
    private final TelemetryService telemetryService;
    private final AudioLevelAggregator audioLevelAggregator;
    /**
     * Join and leave both resolve through this queue rather than returning their inner promises
     * directly, so the two kinds of request share one ordering point.
     */
    private final PromiseQueue leaveJoinQueue;
    private final FilePresentationService filePresentationService;
    private final VideoPresentationService videoPresentationService;
    /**
     * Taken from the media negotiator during join and passed to createMedia. The participant
     * factory reads it to answer transmit and receive queries, and closeMedia sets it back to
     * null.
     */
    private FakeMediaStreamWrapper mediaStreamListener;
    /**
     * Built on the first join and kept for the life of the service, unlike mediaNegotiator, which
     * closeMedia discards after each conference.
     */
    private MediaNegotiatorFactory mediaNegotiatorFactory;
    /**
     * Set by initSpatial only when spatial audio was requested and the media call produced a
     * result. closeMedia releases and clears it, and getSpatialAudioInterface refuses every
     * spatial call while it is null.
     */
    private SpatialAudioInterface spatialAudioInterface;
    /**
     * One negotiator per joined conference. Join reuses an existing one and only asks the factory
     * for a new one when this is null, which closeMedia guarantees by shutting it down and
     * clearing it.
     */
    private MediaNegotiator mediaNegotiator;
    private boolean inConference = false;
    /**
     * Options of the latest join, recorded when the queued join entry runs. rejoin rebuilds its
     * own options from them and does nothing while they are null, and closeMedia clears them.
     */
    private ConferenceJoinOptions joinOptions;
    private final ReentrantLock joinLock = new ReentrantLock();

    /**
     * The constructor resolves its sibling services through getSDKService, so those services must
     * already be registered in the environment holder. The participant factory is created before
     * ConferenceEvents because that helper needs the factory.
     */
    public ConferenceService(SdkEnvironmentHolder contextHolder) {
        super(contextHolder);

        this.ConferenceConfigurations = new ConferenceConfigurations();

        this.spatialAudioProvider = contextHolder.spatialAudioProvider;
        this.eventBus = contextHolder.getEventBus();
        this.mContext = contextHolder.getApplicationContext();
        this.leaveJoinQueue = new PromiseQueue();
        this.audioLevelAggregator = new AudioLevelAggregator();
        this.sessionService = getSDKService(SessionService.class);
        this.mediaDeviceService = getSDKService(MediaDeviceService.class);
        this.audioService = getSDKService(AudioService.class);
        this.telemetryService = getSDKService(TelemetryService.class);
        this.filePresentationService = getSDKService(FilePresentationService.class);
        this.videoPresentationService = getSDKService(VideoPresentationService.class);

        // Reads the telecom alias prefix from the application manifest metadata. When it is null
        // or empty, join never switches a conference to telecom mode on its own.
        this.ConferenceConfigurations.automaticTelecomModePrefix = AndroidManifest.readMetadata(mContext, "calvofen_automatic_telecom_conference_alias_prefix", null);

        // The factory calls back into this service for every participant query. Answers therefore
        // always reflect the current session id and the current stream listener rather than values
        // captured when the participant was created.
        participantFactory = new ParticipantFactory(new ParticipantFactory.InteractorImpl() {
            @Override
            public boolean isLocal(Participant participant) {
                // Participant ids are compared ignoring case. Without a session participant id, no
                // participant counts as local.
                return Opt.of(sessionService.getParticipantId()).then(id -> id.equalsIgnoreCase(participant.getId())).or(false);
            }

            @Override
            public boolean isTransmittingAudio(Participant participant) {
                // Reports false whenever no stream listener exists, for instance before the first
                // join or after closeMedia has run.
                return Opt.of(mediaStreamListener).then(currentMediaStreamListener -> currentMediaStreamListener.isTransmitting(participant)).or(false);
            }

            @Override
            public boolean isReceivingAudio(Participant participant) {
                return Opt.of(mediaStreamListener).then(currentMediaStreamListener -> currentMediaStreamListener.isReceiving(participant)).or(false);
            }

            @Override
            public boolean setVolume(Participant participant, float value) {
                // Volume changes go through the AudioService remote controller, whose boolean
                // result is returned unchanged.
                return ConferenceService.this.getSDKService(AudioService.class).getRemote().setVolume(participant, value);
            }
        });
        this.conferenceEvents = new ConferenceEvents(this, this.participantFactory, contextHolder.getEventBus());

        // Registers this service's own @Subscribe handlers first, then the ConferenceEvents helper
        // and the audio level aggregator on the same bus, so all three receive the conference
        // events posted there.
        registerEventBus();
        getEventBus().register(conferenceEvents);

        this.audioLevelAggregator.register(getEventBus());
        ConferenceWarnVideoIssue.instance.register();
    }

    /**
     * Allow to clean up the internal stream of the participant and send any event for the participant
     *
     * @param conference the conference
     * @param participant the participant
     */
    public void removeStreamsForParticipantWhateverConference(Conference conference, Participant participant) {
        // Fake participants are skipped entirely: their stream lists are left as they are and no
        // StreamRemovedEvent is posted for them.
        if (ConferenceUtils.isFakeParticipant(participant)) return;

        // The streams are copied before the participant's list is cleared. The events are posted
        // afterwards, so any subscriber reading the participant already finds it without streams.
        List<MediaStream> streams = new ArrayList<>(participant.streams());
        participant.streams().clear();
        for (MediaStream stream : streams) {
            // Null entries in the copied list are skipped so that no event is posted with a null
            // stream.
            if (null == stream) continue;
            eventBus.post(new StreamRemovedEvent(conference, participant, stream));
        }
    }

    /**
     * Mute or Unmute the current user.
     * <p>
     * When muted, the other users won't be able to detect any user here
     *
     * @param mute, true to mute both channel, false to unmute both channel
     * @return true if the operation was done
     */
    public boolean mute(boolean mute) {
        // One payload serves both the success and the failure telemetry entries for this call.
        MutePayload payload = new MutePayload(mute, null);
        // A missing device service or missing engine both end as null, and the method then returns
        // false without posting telemetry.
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();
        ConferenceInformation information = getCurrentConferenceInformation();

        if (null != mediaEngine) {
            try {
                // Unmuting is attempted only when the engine reports muted, and it needs the
                // microphone permission; muting is always passed on. For example, mute=false while
                // already unmuted posts telemetry and returns true without calling the engine.
                if (!mute && mediaEngine.isMuted()) {
                    // Without the permission, a PermissionRefusedEvent is posted, a telemetry
                    // error is recorded and false is returned, so the engine stays muted.
                    if (!Validate.hasMicrophonePermissions(context)) {
                        getEventBus().post(new PermissionRefusedEvent(PermissionRefusedEvent.Permission.MICROPHONE));
                        postUserActionException(UserActionType.MuteStateChanged, "mute", payload, new IllegalStateException("mic permission is refused, can't unmute"));
                        return false;
                    }
                    mediaEngine.unMute();
                } else if (mute) {
                    mediaEngine.mute();
                }

                if (null != information) {
                    // The stored microphone state is read back from the engine rather than taken
                    // from the argument, so it matches what the engine actually ended in. Outside
                    // a conference nothing is stored.
                    getConferenceInformationHolder().setMuteState(information, mediaEngine.isMuted() ? MicrophoneState.MUTED : MicrophoneState.UNMUTED, getEventBus());
                }

                postUserAction(UserActionType.MuteStateChanged, "mute", payload);

                return true;
            } catch (MediaEngineException e) {
                // Only engine exceptions are caught here; they are offered for backend reporting
                // and recorded as a failed user action before returning false.
                tryReportMediaException(e);
                postUserActionException(UserActionType.MuteStateChanged, "mute", payload, e);
                return false;
            }
        }

        return false;
    }

    /**
     * DOLBY VOICE: current user is the only able to called this function, trying to call this function on an other user in a DV conf will fail
     *
     * Change the mute state of a participant.
     *
     * This action will replace the current audio stream state by a muted/unmuted state. Switching the selected user audio stream from on to off (or the opposite) can be done using the start and stop audio API.
     *
     * @param participant the participant to change the mute state for
     * @param mute        true means the target participant is muted, and false means that the target participant is unmuted
     * @return false if the provided action could not be performed
     */
    public boolean mute(Participant participant, boolean mute) {
        // Payload reused for the telemetry entries of the remote path.
        MutePayload payload = new MutePayload(mute, null);

        // A null participant or id becomes an empty string, so the comparison with the session id
        // below cannot throw.
        String participantId = Opt.of(participant)
                .then(Participant::getId)
                .or("");

        // The local participant is routed to the single-argument mute, which also enforces the
        // microphone permission check and updates the stored mute state.
        if (participantId.equals(sessionService.getParticipantId())) {
            return mute(mute);
        }

        ConferenceInformation information = getCurrentConferenceInformation();
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();

        // RTS listeners are exempt from the Dolby Voice restriction checked next; outside a
        // conference the flag defaults to false.
        boolean isListener = Opt.of(information).then(ConferenceInformation::isRtsListener).or(false);

        if (null != information && information.getConference().isDolbyVoice() && !isListener) {
            postUserActionException(UserActionType.MuteStateChanged, "mute", payload, new IllegalStateException("can't change mute in DV conference"));
            return false; //not allowed in DV mode
        }

        // Stays false when there is no engine. Telemetry is posted whenever the engine was
        // reached, even if the engine then reports that the change failed.
        boolean mutationCorrect = false;
        if (null != mediaEngine) {
            if (mute) {
                mutationCorrect = mediaEngine.mute(participantId);
            } else {
                mutationCorrect = mediaEngine.unMute(participantId);
            }

            postUserAction(UserActionType.MuteStateChanged, "mute", payload);
        }

        return mutationCorrect;
    }

    /**
     * Return the current microphone state
     *
     * @return true if muted both on the microphone channel and the call channel
     */
    public boolean isMuted() {
        // With no media engine the microphone is reported as muted.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isMuted)
                .or(true);
    }

    /**
     * Deprecated wrapper: a null participant or id becomes an empty string before the private
     * lookup.
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public boolean isMuted(final Participant participant) {
        return isMuted(Opt.of(participant)
                .then(Participant::getId)
                .or(""));
    }

    /**
     * Used by audioLevel to zero the level of remote participants. The local id is routed to the
     * engine-wide mute state instead of the per-participant one.
     */
    private boolean isMuted(String participantId) {
        if (participantId.equals(sessionService.getParticipantId())) {
            return isMuted();
        }

        ConferenceInformation information = getCurrentConferenceInformation();
        boolean isListener = Opt.of(information).then(ConferenceInformation::isRtsListener).or(false);

        if (null != information && information.getConference().isDolbyVoice() && !isListener) {
            return false; //not allowed in DV mode
        }

        // Per-participant mute state from the engine; with no engine the participant counts as
        // muted.
        return Opt.of(mediaDeviceService.getMedia())
                .then(engine -> engine.isMuted(participantId))
                .or(true);
    }

    /**
     * Mute or Unmute the output of the sent voice.
     *
     * @param mute, true to mute the output voice, false to unmute the output voice
     * @return the result of the operation, true if no media is available
     */
    public boolean muteOutput(boolean mute) {
        // Returns true when there is no engine, as the contract states. Telemetry is posted before
        // the engine call, so the attempt is recorded even when the engine reports failure.
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();
        boolean result = true;

        if (null != mediaEngine) {
            postUserAction(UserActionType.MuteOutputStateChanged, "muteOutput", new MuteOutputPayload(mute));
            result = mediaEngine.muteOutput(mute);
        }

        return result;
    }

    /**
     * Switches between voice audio filters.
     *
     * Note: For Environment processing audio quality degrades.
     *
     * @param audioProcessing TransparentMode.VOICE to use voice audio filter, TransparentMode.ENVIRONMENT to use environment audio filter
     * @return false if there is an error switching audio processing
     */
    @DeprecatedSince("3.7")
    @Deprecated
    public boolean setAudioProcessing(final AudioProcessing audioProcessing) {
        // Without an engine the mode cannot be changed, so false is returned.
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();
        if (null == mediaEngine) return false;

        try {
            // Only ENVIRONMENT turns transparent mode on; VOICE and null both turn it off.
            mediaEngine.setTransparentMode(AudioProcessing.ENVIRONMENT.equals(audioProcessing));
            return true;
        } catch (Exception e) {
            // Any exception is offered for backend reporting; it is then swallowed and turned into
            // a false result.
            tryReportMediaException(e);
            return false;
        }
    }

    /**
     * Get the current audio processing mode.
     *
     * @return VOICE if the current audio processing mode is TransparentMode.VOICE, ENVIRONMENT if the current audio processing mode is TransparentMode.ENVIRONMENT
     */
    @DeprecatedSince("3.7")
    @Deprecated
    public AudioProcessing getAudioProcessing() {
        // Without an engine transparent mode counts as off, so VOICE is reported.
        boolean environmentModeEnabled = Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isTransparentMode)
                .or(false);

        if (environmentModeEnabled) {
            return AudioProcessing.ENVIRONMENT;
        } else {
            return AudioProcessing.VOICE;
        }
    }

    /**
     * Return the current audio output state
     *
     * @return true if muted on the call channel
     */
    public boolean isOutputMuted() {
        // With no engine the output is reported as muted.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isOutputMuted)
                .or(true);
    }

    /**
     * Return the participant id producing the highest level of audio
     *
     * @return a user Id if any, null if the active user is not detected
     */
    public String currentSpeaker() {
        // Returns null both when nobody qualifies and when the chosen participant has no id.
        final Participant participant = currentParticipantSpeaker();
        if (null == participant) return null;
        return participant.getId();
    }

    /**
     * Picks the loudest remote participant above the threshold, skipping locally inactive
     * participants, the local user and mixers. Example: levels A=0.03, B=0.20 and C=0.12 give B.
     * If nobody exceeds the threshold, it returns the first conference participant the aggregator
     * lists as an active speaker; that fallback applies none of the skip rules above.
     */
    public Participant currentParticipantSpeaker() {
        final MediaSDK mediaDolbySDK = mediaDeviceService.getMedia();
        Conference conference = getConference();
        // Without media or a joined conference there is no speaker to report.
        if (null == mediaDolbySDK || null == conference) return null;

        List<Participant> participants = conference.getParticipants();
        if (participants.size() == 0) return null;

        // A later participant replaces the current pick only with a strictly greater level, so on
        // a tie the one met first in the list is kept.
        double highestLevel = 0;
        Participant result = null;
        for (Participant participant : participants) {
            //get current user remotely
            if (!participant.isLocallyActive() || null == participant.getId())
                continue;

            //is that you ?
            if (participant.getId().equals(sessionService.getParticipantId()))
                continue;

            //is that a Mixer ?
            if (ParticipantUtils.isMixer(participant))
                continue;

            // Goes through audioLevel, so remote participants that are muted locally report 0 and
            // can never be picked here.
            double level = audioLevel(participant);

            if (level > AUDIO_LEVEL_TRESHOLD
                && level > highestLevel) {
                result = participant;
                highestLevel = level;
            }
        }

        if (result == null) {
            // Fallback used when no live level passed the threshold, for instance when every level
            // is at or below 0.05.
            final List<String> activeSpeakers = audioLevelAggregator.activeSpeakers(conference);
            final List<Participant> participantsFiltered = Filter.filter(participants, participant -> activeSpeakers.contains(participant.getId()));

            if (false == participantsFiltered.isEmpty()) {
                result = participantsFiltered.get(0);
            }
        }

        return result;
    }

    /**
     * Return true if the corresponding participant is having an audio level superior to the defined treshold
     *
     * @param participant participant
     * @return true if having an audio level superior to the treshold
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public boolean isParticipantSpeaking(final Participant participant) {
        return isSpeaking(participant);
    }

    /**
     * Requires both a media engine and a joined conference; otherwise it reports false even if the
     * aggregator knows the participant as a speaker.
     */
    public boolean isSpeaking(Participant participant) {
        final MediaSDK media = mediaDeviceService.getMedia();
        final Conference conference = getConference();
        if (null == media || null == conference) return false;

        // A level strictly above the threshold is enough; the aggregator is consulted only when
        // the level is at or below it.
        double level = audioLevel(participant);

        if (level > AUDIO_LEVEL_TRESHOLD) return true;

        //otherwise rely on the active speakers known by the audio level aggregator
        return audioLevelAggregator.isActiveSpeaker(conference, participant);
    }

    /**
     * Return an empty string if the session service or its participant id is not available
     *
     * @return the id of the current user if any, an empty string otherwise
     */
    private String currentParticipantOrEmpty() {
        return Opt.of(sessionService)
                .then(SessionService::getParticipantId)
                .or("");
    }

    /**
     * Return participant given its id.
     *
     * @param participantId participantId
     */
    public Participant findParticipantById(String participantId) {
        // Returns null outside a conference or when the id is not found there.
        return Opt.of(getConference())
                .then(conference -> conference.findParticipantById(participantId))
                .orNull();
    }


    /**
     * @return the current conference Id
     */
    public String getConferenceId() {
        // Read from the shared information holder, so every service using that holder sees the
        // same current id.
        return getConferenceInformationHolder().getCurrentConferenceId();
    }

    public void setConferenceId(String conferenceId) {
        getConferenceInformationHolder().setCurrentConferenceId(conferenceId);
    }

    /**
     * Own video counts as started only inside a conference whose information says so.
     */
    private boolean isVideoOn() {
        ConferenceInformation currentInformation = getCurrentConferenceInformation();
        return null != currentInformation && currentInformation.isOwnVideoStarted();
    }

    public LocalConferenceType getConferenceType() {
        // Outside a conference the type is NONE.
        return Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getConferenceType)
                .or(LocalConferenceType.NONE);
    }

    /**
     * Return the currently joined conference if any.
     *
     * @return the conference, null if not available
     */
    public Conference getConference() {
        // Null outside a conference; isLive and most lookups in this class depend on this result.
        ConferenceInformation information = getCurrentConferenceInformation();

        if (null == information) return null;

        return information.getConference();
    }

    /**
     * CLOSED is reported whenever no negotiator exists, that is before the first join or after
     * closeMedia.
     */
    PeerConnection.PeerConnectionState getPeerConnectionState() {
        if (null != mediaNegotiator)
            return mediaNegotiator.getPeerConnectionState();
        else
            return PeerConnection.PeerConnectionState.CLOSED;
    }

    boolean isInCommsMode() {
        // instanceof is false for null, so this also reports false when there is no negotiator.
        return mediaNegotiator instanceof MediaCommsNegotiator;
    }

    /**
     * Return the ids of the currently active speakers in the currently joined conference. Empty if there is no active speaker or if there is no conference currently joined
     *
     * @return a list of participant ids, an empty list if no conference has been joined
     */
    public List<String> activeSpeakers() {
        ConferenceInformation information = getCurrentConferenceInformation();

        // An immutable empty list is returned outside a conference.
        if (null == information) return Collections.emptyList();
        return audioLevelAggregator.activeSpeakers(information.getConference());
    }

    /**
     * Return the audio level of a user. The level can be returned as a value ranging from 0 to 1.0 depending on the audio level the associated user is having. The associated user can be the current user (the one handled by the client).
     *
     * @param participantId userId
     * @return the level from between 0 and 1.0
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public double audioLevel(final String participantId) {
        // Checks through Validate that the call is made on the UI thread before reading any level.
        Validate.runningOnUiThread();

        if (null == participantId) return 0.0f;

        // Remote participants that are muted report 0. The local participant reports 0 unless its
        // audio state is exactly STARTED, so STARTING also gives 0.
        boolean isRemote = !participantId.equals(sessionService.getParticipantId());

        if (isRemote) {
            if (isMuted(participantId)) {
                return 0;
            }
        }

        //we don't process stream that are not starting.
        if (!isRemote) {
            MediaState audioState = Opt.of(getCurrentConferenceInformation())
                    .then(ConferenceInformation::getAudioState)
                    .or(MediaState.STOPPED);

            if (!MediaState.STARTED.equals(audioState)) {
                return 0;
            }
        }

        // The aggregator value is clamped: NaN and values at or below 0 give 0, values above 1
        // give 1. Example: 1.4 becomes 1, -0.2 becomes 0 and 0.37 stays 0.37.
        double level = audioLevelAggregator.audioLevel(getConference(), participantId);
        if (Double.isNaN(level)) return 0;
        if (level > 1) return 1;
        if (level <= 0) return 0;

        return level;
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public double getLevel(final Participant participant) {
        double level = audioLevel(participant);
        return level;
    }

    /**
     * Returns the audio level as a normalized value between 0 and 1 of the participant in the
     * conference.
     *
     * @param participant the participant
     * @return the normalized audio level
     */
    public double audioLevel(Participant participant) {
        // A null participant or id reports 0 without touching the UI-thread check or the
        // aggregator.
        if (null == participant || null == participant.getId()) return 0;
        double level = audioLevel(participant.getId());
        return level;
    }

    /**
     * Returns the map of dolby voice console threshold bound to an enum value
     * These map will always be empty if dolby voice is not enabled
     */
    HashMap<DvcAlarm, DvcSeverity> getAlarmsStatus() {
        // A fresh empty map is returned when there is no engine.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::getAlarmsStatus)
                .or(new HashMap<>());
    }

    /**
     * Returns whether the user is currently in a conference or not.
     *
     * @return true if the user is in a conference
     */
    public boolean isLive() {
        // Based on the current conference information, not on the inConference flag, so the two
        // can differ during a join or a rejoin.
        return null != getConference();
    }

    /**
     * When conference is in telecom mode, and you're waiting for the other participants to get called,
     * this method allows you to cancel the timeout waiting. Unless a timeout is set, nothing will happen,
     * otherwise, the call will be stopped
     *
     * @return this conference service
     */
    public ConferenceService cancelTimeout() {
        // Marks the timeout runnable cancelled and removes any pending post of it; nothing happens
        // when no timeout was ever scheduled.
        removeTimeoutCallbacks();
        return this;
    }

    /**
     * To be used in tandem with cancelTimeout, when a timeout is defined, this permits you to know if
     * a timeout has been triggered, whether the call has been stopped because of it or not.
     *
     * @return true if the timeout occured and the call has been terminated
     */
    public boolean isTimeoutTriggered() {
        // False when no timeout runnable has been created.
        return null != timeoutRunnable && timeoutRunnable.isTriggered();
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Boolean> decline(String conferenceAlias) {
        return getSDKService(NotificationService.class).decline(conferenceAlias);
    }

    /**
     * The engine stop and the screen-share flag are handled separately, so the flag is cleared
     * even when no engine exists.
     */
    void onParticipantCanceledScreenShare() {
        MediaEngine mediaEngine = mediaDeviceService.getMedia();

        if (null != mediaEngine) {
            mediaEngine.stopScreenCapturer();
        }

        ConferenceInformation information = getCurrentConferenceInformation();
        if (null != information) {
            information.setScreenShareOn(false);
        }
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> startVideo() {
        return getSDKService(VideoService.class).getLocal().start();
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> stopVideo() {
        return getSDKService(VideoService.class).getLocal().stop();
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> startVideo(boolean front) {
        return getSDKService(VideoService.class).getLocal().start(front);
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> startVideo(Participant participant) {
        return getSDKService(VideoService.class).getRemote().start(participant);
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> stopVideo(Participant participant) {
        return getSDKService(VideoService.class).getRemote().stop(participant);
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> startAudio() {
        return getSDKService(AudioService.class).getLocal().start();
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> startAudio(final Participant participant) {
        return getSDKService(AudioService.class).getRemote().start(participant);
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> stopAudio() {
        return getSDKService(AudioService.class).getLocal().stop();
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public Promise<Boolean> stopAudio(final Participant participant) {
        return getSDKService(AudioService.class).getRemote().stop(participant);
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public boolean muteParticipant(final String participantId, final boolean mute) {
        return false;
    }


    /**
     * Delegates to the active negotiator; once closeMedia has cleared it the answer is rejected
     * with NotInConferenceException.
     */
    Promise<Boolean> createMediaAnswer(String peerConnectionId, OfferDescription
            remoteDescription, List<OfferCandidate> candidates, String keyFrameInterval) {
        if (null != mediaNegotiator) {
            return mediaNegotiator.createMediaAnswer(peerConnectionId, remoteDescription, candidates, keyFrameInterval);
        } else {
            return Promise.reject(new NotInConferenceException());
        }
    }

    /**
     * Creates a conference with an alias. Once available, a ConferenceCreated event is triggered.
     *
     * @param conferenceAlias string
     * @return a callback with conference id and conference alias
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> create(final String conferenceAlias) {
        return create(new ConferenceCreateOptions.Builder().setConferenceAlias(conferenceAlias).build());
    }

    /**
     * Creates a conference with an alias. Once available, a ConferenceCreated event is triggered.
     *
     * @param conferenceAlias string
     * @param metadataHolder  object containing metadata for conference
     * @param params          a map for holding all execution options to create conference
     * @return a callback with conference id and conference alias
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> create(String conferenceAlias, MetadataHolder metadataHolder, ParamsHolder params) {
        return create(new ConferenceCreateOptions.Builder().setConferenceAlias(conferenceAlias).setMetadataHolder(metadataHolder).setParamsHolder(params).build());
    }

    /**
     * Creates a conference with an alias. Once available, a ConferenceCreated event is triggered.
     * <p>
     * option: a ConferenceCreateOptions with all the different parameters
     *
     * @return a callback with conference id and conference alias
     */
    public Promise<Conference> create(ConferenceCreateOptions options) {
        // The current conference information is captured when this method is called, not when the
        // promise runs.
        return new CreateConferencePromiseable(
                this,
                mediaDeviceService,
                sessionService,
                getWebService(IRestApiConferenceAccess.class),
                getCurrentConferenceInformation(),
                getEventBus(),

                options.getConferenceAlias(),
                options.getMetadataHolder(),
                options.getParamsHolder()
        ).createConferencePromise();
    }

    /**
     * Joins a conference as a listener.
     *
     * @param conferenceId  the conference id to listen
     * @param activateSpatialAudio use 3D audio
     * @return a join promise.
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> listen(final String conferenceId, final boolean activateSpatialAudio) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .setSpatialAudio(activateSpatialAudio)
                .build();

        return join(conferenceJoinOptions);
    }

    /**
     * Only the conference and the LISTENER type are set; every other option keeps its builder
     * default.
     */
    public Promise<Conference> listen(Conference conference) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .build();

        return join(conferenceJoinOptions);
    }

    public Promise<Conference> listen(ConferenceListenOptions options) {
        // Maximum forwarding and access token are set only when provided. The participant type is
        // forced to LISTENER whatever the options contain.
        ConferenceJoinOptions.Builder builder = new ConferenceJoinOptions.Builder(options.getConference())
                .setVideoForwardingStrategy(options.getVideoForwardingStrategy());

        if (null != options.getMaxVideoForwarding()) {
            builder = builder.setMaxVideoForwarding(options.getMaxVideoForwarding());
        }

        if (null != options.getAccessToken()) {
            builder = builder.setConferenceAccessToken(options.getAccessToken());
        }

        return join(builder.setSpatialAudio(options.isSpatialAudio())
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .setListenType(options.getListenType())
                .build());
    }

    /**
     * Joins a conference as a broadcaster.
     *
     * @param conferenceId  the conference id to broadcast
     * @return a join promise.
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> broadcast(final String conferenceId) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.BROADCASTER)
                .build();

        return join(conferenceJoinOptions);
    }

    public Promise<Conference> broadcast(Conference conference) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.BROADCASTER)
                .build();

        return join(conferenceJoinOptions);
    }


    /**
     * To be called by actual user to join conference
     *
     * @param conferenceId  the conference id to join
     * @return a join promise.
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> join(final String conferenceId) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.NORMAL)
                .build();

        return join(conferenceJoinOptions);
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> join(final Conference conference) {
        ConferenceJoinOptions conferenceJoinOptions = new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.NORMAL)
                .build();

        return join(conferenceJoinOptions);
    }

    public Promise<Conference> join(ConferenceJoinOptions options) {
        // A null options object or a null id both map to an empty conference id.
        String conferenceId = Opt.of(options).then(ConferenceJoinOptions::getConferenceId).or("");

        // The join promise is built here, outside the queue, with the conference information the
        // holder returns for the id at this moment.
        Promise<Conference> promise = (new JoinPromise(
                this,
                sessionService,
                mediaDeviceService,
                getWebService(IRestApiConferenceAccess.class, this),
                getConferenceInformation(conferenceId),
                getEventBus(),
                conferenceId,
                options
        )).createPromise();

        // joinOptions is recorded only when the queue reaches this entry, and the entry resolves
        // with the join promise itself.
        return leaveJoinQueue.enqueue(solver -> {
            joinOptions = options;
            solver.resolve(promise);
        });
    }

    /**
     * Demo a conference.
     *
     * @return a conference demo callback.
     */
    public Promise<Conference> demo() {
        return demo(null);
    }

    /**
     * Asks the backend for a demo conference, registers it locally with its owner token, then
     * joins it as a NORMAL participant; a failure anywhere along the chain rejects the returned
     * promise.
     */
    public Promise<Conference> demo(DemoOptions options) {
        return new Promise<>(solver -> {
            IRestApiConferenceAccess restApiConferenceAccess = getWebService(IRestApiConferenceAccess.class);
            if (null == restApiConferenceAccess) {
                // Without the REST service the SDK is treated as not initialized.
                Promise.reject(solver, new CalvofenSDKNotInitializedException());
                return;
            }

            HttpHelper.promise(restApiConferenceAccess.demo(), ServerErrorOrigin.UNDEFINED)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Conference>) answer -> {
                        CreateConferenceResult result = (CreateConferenceResult) answer.object;
                        // A missing answer or missing conference id stops the chain before
                        // anything is registered locally.
                        if (null == result || null == result.conferenceId) {
                            throw new IllegalStateException("Could not get demo conference");
                        }

                        // Stores the owner token as the conference access token and copies the
                        // new, audio-only and protected flags before the join starts.
                        ConferenceInformation information = createOrSetConferenceWithParams(result);

                        return join(
                                new ConferenceJoinOptions.Builder(information.getConference())
                                        .setConferenceAccessToken(result.ownerToken)
                                        .setSpatialAudio(Opt.of(options).then(DemoOptions::isSpatialAudio).or(false))
                                        .setConferenceParticipantType(ConferenceParticipantType.NORMAL)
                                        .build()
                        );
                    })
                    .then((ThenVoid<Conference>) solver::resolve)
                    .error(e -> Promise.reject(solver, Opt.of(e).or(new IllegalStateException())));
        });
    }

    /**
     * Kick a participant from the current conference.
     *
     * @param participant target participant to kick
     * @return the operation status
     */
    public Promise<Boolean> kick(final Participant participant) {
        // The checks run inside the promise, so they surface as rejections rather than thrown
        // exceptions: not in a conference, participant not in it, or joined as an RTS listener,
        // checked in that order.
        return new Promise<>(solver -> {
            Conference conference = getConference();
            if (null == conference) {
                solver.reject(new IllegalStateException("You're not in a conference"));
                return;
            }

            if (null == conference.findParticipantById(participant.getId())) {
                solver.reject(new IllegalStateException("Participant is not in the conference"));
                return;
            }

            boolean isListener = Opt.of(getCurrentConferenceInformation()).then(ConferenceInformation::isRtsListener).or(false);

            if (isListener) {
                solver.reject(new IllegalStateException("Not possible when joined as RTS listener"));
                return;
            }

            // Resolving with the kick request's promise makes the returned promise follow its
            // outcome.
            solver.resolve(new KickPromise(
                    this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConferenceInformation(),
                    getEventBus(),
                    conference.getId(),
                    participant)
                    .createPromise());
        });
    }

    /**
     * To invite participants to a conference. Once the participants get invited, InvitationReceived event is triggered.
     *
     * @param conferenceId       string
     * @param participantIds     list of participant information
     * @return the callback
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Void> invite(String conferenceId, List<ParticipantInfo> participantIds) {
        // Each ParticipantInfo is wrapped into a ParticipantInvited before delegating.
        return inviteWithPermissions(conferenceId, Map.map(participantIds, ParticipantInvited::new));
    }

    /**
     * To invite participants to a conference. Once the participants get invited, InvitationReceived event is triggered.
     *
     * @param conferenceId string
     * @param participants list of participants
     * @return the callback
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Void> inviteWithPermissions(String conferenceId, List<ParticipantInvited> participants) {
        // Before sending invitations, refreshes name and avatar of participants already in the
        // conference whose external id matches an invited one, ignoring case. A failure in this
        // local refresh is only logged and does not stop the invitation.
        return new Promise<>(solver -> {
            // Outside a conference this is an empty list, so no local participant can be
            // refreshed.
            List<Participant> oldParticipants = getParticipants();

            //update metadata if needed
            if (null != participants) {
                try {
                    for (ParticipantInvited participant : participants) {
                        final ParticipantInfo participantInfo = participant.getParticipant();
                        String externalId = Opt.of(participantInfo)
                                .then(ParticipantInfo::getExternalId)
                                .orNull();

                        //skip unknown
                        if (null == participantInfo || null == externalId || "".equals(externalId))
                            continue;

                        //get old metadata
                        final Participant participantDb = Map.find(oldParticipants, current -> {
                            String currentExternalId = Opt.of(current)
                                    .then(Participant::getInfo)
                                    .then(ParticipantInfo::getExternalId)
                                    .orNull();

                            return null != currentExternalId && currentExternalId.equalsIgnoreCase(externalId);
                        });

                        // Invitees not yet in the conference have no local record to refresh.
                        if (null == participantDb) continue;

                        //update metadata if needed
                        participantDb.updateIfNeeded(participantInfo.getName(), participantInfo.getAvatarUrl());
                    }
                } catch (Exception e) {
                    Logger.e("Failed to invite participants. Error - " + e.getMessage());
                }
            }

            // The invitation itself is sent with the original list, including entries skipped by
            // the refresh above.
            InvitePromise invitationPromise = new InvitePromise(
                    ConferenceService.this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConferenceInformation(),
                    getEventBus(),
                    conferenceId,
                    participants
            );

            solver.resolve(invitationPromise.createPromise());
        });
    }

    /**
     * UPDATE the state of one or multiple participants.
     *
     * @param updates list of participantPermission
     * @return the callback
     */
    public Promise<Boolean> updatePermissions(List<ParticipantPermissions> updates) {
        // The request is built when the promise runs and takes whatever conference information is
        // current at that moment.
        return new Promise<>(solver -> solver.resolve(new UpdatePermissionsPromise(
                this,
                mediaDeviceService,
                getWebService(IRestApiConferenceAccess.class),
                getCurrentConferenceInformation(),
                getEventBus(),
                updates).createPromise()));
    }

    /**
     * Loads a conference by id.
     *
     * @param conferenceId string
     * @param offset       Offset of the playback since the beginning of the conference
     * @return a callback
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Conference> replay(String conferenceId, long offset) {
        // The id is resolved to a Conference through the information holder before replaying it.
        return replay(getConference(conferenceId), offset);
    }

    public Promise<Conference> replay(Conference conference, long offset) {
        // The conference information for the id is fetched twice from the holder: once to set up
        // the REST service and once for the promise.
        ReplayPromise replayPromise = new ReplayPromise(
                ConferenceService.this,
                mediaDeviceService,
                getWebService(IRestApiConferenceAccess.class, getConferenceInformation(conference.getId())),
                getConferenceInformation(conference.getId()),
                getEventBus(),

                conference.getId(),
                offset);

        return replayPromise.createPromise();
    }

    /**
     * Retrieves libwebrtc statistics for each conference participant. The participant user id is used as key of the returned map
     *
     * @return the statistics mapped by user id
     */
    public java.util.Map<String, JSONArray> localStats() {
        // Keys are user ids, so a later stats entry with the same id overwrites an earlier one. A
        // missing stats list yields an empty map.
        java.util.Map<String, JSONArray> localStatsMap = new HashMap<>();

        List<LocalStats> localStatsList = Opt.of(getSDKService(LocalStatsService.class).getLocalStats()).or(new ArrayList<>());
        for (LocalStats localStats : localStatsList) {
            localStatsMap.put(localStats.getUserId(), localStats.toJson());
        }

        return localStatsMap;
    }

    /**
     * Return the list of participants in a conference
     *
     * @param conferenceId string
     * @return callback with list of conference participants
     */
    public Promise<ConferenceStatusResult> getConferenceStatus(String conferenceId) {
        // Uses the out-of-conference REST API, so it can be called for conferences other than the
        // joined one.
        GetConferenceStatusPromiseable getConferenceStatusPromiseable = new GetConferenceStatusPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus(),
                getParticipantFactory()
        );

        return getConferenceStatusPromiseable.createPromise();
    }

    /**
     * Returns information about past conference please use ConferenceHistory event just after its invocation
     *
     * @return callback with list of conference previous infos
     */
    public Promise<ConferenceHistoryResult> conferenceHistory(String participantId) {
        //the parameter is unused, the current conference is used instead
        GetConferenceHistoryPromiseable conferenceHistoryPromiseable = new GetConferenceHistoryPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getCurrentConferenceInformation(),
                getEventBus()
        );

        return conferenceHistoryPromiseable.createPromise();
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Boolean> subscribe(String conferenceId) {
        SubscribeConferenceEventPromiseable conferenceSubscribeEventPromiseable = new SubscribeConferenceEventPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),

                conferenceId,
                getEventBus()
        );

        return conferenceSubscribeEventPromiseable.createPromise();
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Boolean> unSubscribe(String conferenceId) {
        UnsubscribeConferenceEventPromiseable unsubscribeConferenceEventPromiseable = new UnsubscribeConferenceEventPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),

                conferenceId,
                getEventBus()
        );

        return unsubscribeConferenceEventPromiseable.createPromise();
    }

    public Promise<Boolean> subscribeForCall(String conferenceId) {
        // Subscribes to the start of the given conference through the out-of-conference REST API.
        SubscribeForCallStartPromiseable promise = new SubscribeForCallStartPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()
        );

        return promise.createPromise();
    }

    public Promise<Boolean> unSubscribeFromCall(String conferenceId) {
        // Counterpart of subscribeForCall, using the same REST API and the holder's information
        // for the id.
        UnsubscribeForCallStartPromiseable unsubscribe = new UnsubscribeForCallStartPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()
        );

        return unsubscribe.createPromise();
    }


    /**
     * Re-posts the push as ConferenceDestroyedPush; the handler for that type below then closes
     * media when it concerns the current conference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushConferenceDestroyed conferenceDestroyed) {
        eventBus.post(new ConferenceDestroyedPush(conferenceDestroyed.conferenceId));
    }

    /**
     * A participant switch makes the service leave the current conference. Nothing happens when
     * not live, and the outcome is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnConferenceParticipantSwitch event) {
        Logger.d("onEvent: OwnConferenceParticipantSwitch : type ? " + event.getType());

        if (isLive()) {
            leave()
                    .then(result -> Logger.d("onCall: on leave for switch participant"))
                    .error(e -> Logger.d("onError: on leave for switch participant"));
        }
    }

    /**
     * Converts the subscription event into a ConferenceUpdated event carrying the same id, alias,
     * live flag, start time and participants.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribedConferenceUpdatedEvent event) {
        ConferenceUpdated conferenceUpdated = new ConferenceUpdated(
                event.conferenceId,
                event.conferenceAlias,
                event.isLive,
                event.startTimestamp,
                event.asParticipants()
        );

        getEventBus().post(conferenceUpdated);
    }

    /**
     * The rejoin timer runs only while the socket is CONNECTED; any other state cancels it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeCommsEvent event) {
        if (WebSocketState.CONNECTED.equals(event.getState())) {
            startRejoinTimer();
        } else {
            stopRejoinTimer();
        }
    }

    /**
     * Priority 999 makes this handler run before lower-priority subscribers on the same thread
     * mode, so they read an already updated recording status.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onRecordingStatusUpdated(RecordingStatusUpdatedEvent event) {
        // The status string must match a RecordingStatus constant name, otherwise valueOf throws
        // IllegalArgumentException.
        updateRecordingStatus(RecordingStatus.valueOf(event.recordingStatus), event.participantId, event.timeStamp);
    }

    /**
     * Makes el's conference current only when its id is non-empty and the service is out of a
     * conference, has no current id, or already has this id. Example: in conference A with el for
     * B, nothing changes; out of any conference with el for B, B becomes current.
     */
    void setCurrentConferenceIfNotInPreviousConference(ConferenceInformation el) {
        String id = el.getConference().getId();
        boolean empty = id.isEmpty();

        String currentConferenceId = getConferenceId();
        boolean adapted = (null == currentConferenceId || currentConferenceId.equals(id));
        boolean isInConference = (!isInConference() || adapted);

        boolean validateCurrentConference = (!empty && isInConference);

        if (validateCurrentConference) {
            // Set the current conference
            setConferenceId(id);
        }
    }

    /**
     * Performs the join itself: checks initialization and the SDP version, checks the microphone
     * permission for non-listeners, marks this conference current, sends the REST join, prepares
     * the negotiator, then applies the answer, starts media and finally starts negotiation.
     * Failures end in a leave when already JOINED, otherwise in a local reset and closeMedia.
     */
    Promise<Conference> joinConferenceInternalPackage(ConferenceJoinOptions options, ConferenceInformation information) {
        return new Promise<>(solver -> {
            //check if we are not supposed to join the conference, in which case exit immediatly
            if (!getSdkEnvironmentHolder().isInitialized()) {
                // Rejected before any state changes, so the inConference flag and the conference
                // state stay as they were.
                Promise.reject(solver, new CalvofenSDKNotInitializedException());
                return;
            }

            final Conference conference = information.getConference();

            //generate sdp offer to be sent to the conference
            String sdpVersion;
            try {
                // The SDP version goes into the join parameters; if it cannot be read, the
                // conference state becomes ERROR and the join is rejected.
                sdpVersion = mediaDeviceService.getSDPVersion();
            } catch (CalvofenSDKNotInitializedException | MediaEngineException e) {
                setIsInConference(false);
                information.setConferenceState(ConferenceStatus.ERROR);
                solver.reject(e);
                return;
            }

            boolean isListener = information.isListener();
            boolean spatialAudio = information.isSpatialAudio();

            //listener doesn't need to transmit audio nor video
            if (!isListener) {
                // Listeners are not checked because they do not send audio. A refused permission
                // posts an event, reports a media stream error and ends in ERROR.
                if (!Validate.hasMicrophonePermissions(context)) {
                    Logger.d("The app does not seem to have mic permission, disabling mic");
                    getEventBus().post(new PermissionRefusedEvent(PermissionRefusedEvent.Permission.MICROPHONE));
                    postMediaStreamError("No microphone permission granted");
                    setIsInConference(false);
                    information.setConferenceState(ConferenceStatus.ERROR);
                    solver.reject(new MediaEngineException("Permission issue, please resolve"));
                    return;
                }
            }

            MultiStreamOption multiStreamOption;
            // Listeners only receive (RECV_ONLY); every other participant type sends and receives.
            if (isListener) {
                multiStreamOption = MultiStreamOption.RECV_ONLY;
            } else {
                multiStreamOption = MultiStreamOption.SEND_RECV;
            }

            String conferenceId = conference.getId();

            // Any pending telecom timeout from an earlier call is cancelled before this conference
            // becomes current.
            removeTimeoutCallbacks();

            Logger.d("joining " + conferenceId);

            //init current conference
            setIsInConference(true);
            // The flag and the current id are set before the REST call, so
            // getCurrentConferenceInformation in the answer handling below resolves to this
            // conference.
            setConferenceId(conferenceId);

            IRestApiConferenceAccess service = getWebService(IRestApiConferenceAccess.class, this);
            // Without the REST service the flag is reset and the join is rejected; the conference
            // state is left as it was.
            if (null == service) {
                setIsInConference(false);
                Promise.reject(solver, new CalvofenSDKNotInitializedException());
            } else {
                information.setConferenceState(ConferenceStatus.JOINING);

                // The constraints object from the options is changed in place, here and by
                // checkAndUpdateConstraints, so the options object carries the adjusted flags
                // afterwards.
                Constraints constraints = options.getConstraints();

                //video is forced when the configuration asks for it by default
                if (!constraints.video) {
                    // Example: video requested false with isDefaultVideo set becomes true before
                    // the join parameters are built.
                    if (ConferenceConfigurations.isDefaultVideo) {
                        Logger.d("joinConferenceInternalPackage: forcing video ! given video constraints were false but isDefaultVideo = on");
                        constraints.video = true;
                    }
                }

                // Announces the JOINING state set just above before the network call.
                eventBus.post(new ConferenceStatusUpdatedEvent(conference, conference.getState()));
                Call<JoinConferenceResponse> call = service.join(
                        conferenceId,
                        new JoinParameters(
                                sdpVersion,
                                information.isListener(),

                                options.getVideoForwardingStrategy(),
                                options.getMaxVideoForwarding(),
                                constraints,
                                options.isSpatialAudio(),
                                multiStreamOption,
                                options.getListenType()
                        )
                );

                // Choosing between executing local webrtc negotiation (p2p) or use the communications one
                if (null == this.mediaNegotiatorFactory) {
                    // Created once and kept, since nothing in this class ever clears the factory.
                    mediaNegotiatorFactory = new MediaNegotiatorFactory(
                            getSdkEnvironmentHolder(),

                            this,
                            sessionService,
                            getWebService(IRestApiMedia.class),

                            eventBus,
                            mediaDeviceService,
                            getParticipantFactory()
                    );
                }

                // An existing negotiator is reused, for instance during a rejoin, which does not
                // call closeMedia; after closeMedia a new one is created here.
                if (null == this.mediaNegotiator) {
                    mediaNegotiator = mediaNegotiatorFactory.createMediaNegotiator(information);
                }
                // The listener is taken from the negotiator before media is created, because
                // initMedia passes it to createMedia.
                mediaStreamListener = this.mediaNegotiator.getMediaStreamListener();
                this.mediaNegotiator.disableAwaitingOfferCreated();

                HttpHelper.promise(call, ServerErrorOrigin.JOIN)
                        .then((ThenPromise<HttpHelper.HttpAnswer, JoinConferenceResponse>) answer -> new Promise<JoinConferenceResponse>(modSolver -> {
                            JoinConferenceResponse response = (JoinConferenceResponse) answer.object;
                            if (null == response) {
                                Promise.reject(modSolver, new NullPointerException("Unable to join the conference"));
                            } else {
                                // Registers the returned id and alias; passing null as token keeps
                                // any access token already stored.
                                createOrSetConferenceWithParams(response.getConferenceId(), response.getConferenceAlias(), null);

                                final ConferenceInformation information1 = getCurrentConferenceInformation();
                                if (null != information1) {
                                    //immediately apply metadata
                                    information1.getConference().setMetadata(response.getMetadata());

                                    if ("DEMO".equals(response.getConferenceType())) {
                                        information1.setConferenceType(LocalConferenceType.DEMO);
                                    }

                                    //apply recording status if sent back by the backend
                                    String recordingStatus = response.getRecordingStatus();
                                    // The recording status is applied only when the backend sends
                                    // one.
                                    if (null != recordingStatus) {
                                        updateRecordingStatus(RecordingStatus.valueOf(recordingStatus), response.getRecordingUser(), response.getStartRecordTimestamp());
                                    }

                                    // Dolby Voice applies only to non-listeners, and when it does,
                                    // AudioService's audio-focus mode setting is turned off.
                                    boolean dolbyVoiceConference = information.getConference().isDolbyVoice() && !information.isListener();
                                    getSDKService(AudioService.class).setAudioFocusSetModeEnabled(!dolbyVoiceConference);
                                    // Audio processing flags, audio focus and devices are prepared
                                    // before the constraints are checked and media starts.
                                    preInitMedia();
                                    // The audio and video flags read after this call are those
                                    // left by checkAndUpdateConstraints, which receives the
                                    // context, the conference permissions and the listener flag.
                                    ConferenceUtils.checkAndUpdateConstraints(constraints, context, information.getConferencePermissions(), isListener);
                                    Logger.d("joining with audio " + constraints.audio + " and video " + constraints.video);

                                    // STARTING states are posted before media starts;
                                    // updateMediaState later replaces them with STARTED or
                                    // STOPPED.
                                    if (constraints.audio) {
                                        getConferenceInformationHolder().setAudioState(information, MediaState.STARTING, getEventBus());
                                    }

                                    if (constraints.video) {
                                        getConferenceInformationHolder().setVideoState(information, MediaState.STARTING, getEventBus());
                                    }

                                    Participant currentParticipant = getSDKService(SessionService.class).getParticipant();

                                    //make sure to directly update the local participant information
                                    if (null != currentParticipant && null == conference.findParticipantById(currentParticipant.getId())) {
                                        // The local participant is added only when absent, and its
                                        // participant type is then taken from the join
                                        // information.
                                        conference.updateParticipant(currentParticipant);
                                        conference.updateLocalParticipantType(information.getConferenceParticipantType());
                                    }

                                    String prefix = this.ConferenceConfigurations.automaticTelecomModePrefix;
                                    boolean enabled = !StringUtils.isEmpty(prefix);
                                    Logger.d("onSuccess: trying to join conference, will an attempt to be telecom be made ? " + enabled);
                                    // Telecom mode is set only when a non-empty prefix is
                                    // configured and the returned alias starts with it. Example:
                                    // prefix "tel-" with alias "tel-42" enables it, while alias
                                    // "room" does not.
                                    if (enabled
                                            && !StringUtils.isEmpty(response.getConferenceAlias())
                                            && response.getConferenceAlias().startsWith(prefix)) {
                                        //the new conference is in telecom mode
                                        Logger.d("onSuccess: the conference is now in telecom mode");
                                        information1.setTelecomMode(true);
                                    } else {
                                        Logger.d("onSuccess: the prefix does not match - if the telecom mode is required, it must be done programmatically at this point");
                                    }

                                    initMedia(constraints, dolbyVoiceConference, spatialAudio)
                                            .then(state -> {
                                                // A FALSE result from media start is treated as a
                                                // failure, just like a rejection.
                                                if (Boolean.FALSE.equals(state)) {
                                                    Promise.reject(modSolver, new MediaEngineException("onCall: InitMedia failed... new state = left"));
                                                } else {
                                                    modSolver.resolve(response);
                                                }
                                            })
                                            .error(e -> {
                                                // On media failure the STARTING states are rolled
                                                // back to STOPPED and the mute state is read back
                                                // from the engine before rejecting.
                                                if (constraints.audio)
                                                    getConferenceInformationHolder().setAudioState(information, MediaState.STOPPED, getEventBus());
                                                if (constraints.video)
                                                    getConferenceInformationHolder().setVideoState(information, MediaState.STOPPED, getEventBus());

                                                MediaEngine engine = mediaDeviceService.getMedia();
                                                boolean unmuted = null != engine && !engine.isMuted();
                                                getConferenceInformationHolder().setMuteState(information, unmuted ? MicrophoneState.UNMUTED : MicrophoneState.MUTED, getEventBus());

                                                modSolver.reject(e);
                                            });
                                } else {
                                    // No current information after the answer means the conference
                                    // is no longer current, so the join fails.
                                    Promise.reject(modSolver, new NotInConferenceException());
                                }
                            }
                        }))
                        .then((ThenPromise<JoinConferenceResponse, Conference>) response -> {
                            //here we are ALL good !
                            ConferenceInformation conferenceInformation = getCurrentConferenceInformation();
                            // JOINED is set before negotiation starts, which lets the error
                            // handler below tell a failed negotiation, handled by leaving, from an
                            // earlier failure, handled by a local reset.
                            if (null == conferenceInformation || null == response) {
                                return Promise.reject(new NotInConferenceException());
                            } else {
                                conferenceInformation.setConferenceState(ConferenceStatus.JOINED);
                                return onConferenceResumedInternal(response);
                            }
                        })
                        .then(result -> {
                            // A completed join clears the rejoin counter, flag and options.
                            resetRejoin();
                            solver.resolve(result);
                        })
                        .error(error -> {
                            // While rejoining, the error is only passed on and no cleanup runs
                            // here; rejoin's own error handler schedules the next attempt.
                            if (isRejoining()) {
                                Logger.d("onError: fail to join while rejoining");
                                solver.reject(error);
                            } else {
                                Logger.d("onError: fail to join - leaving and closing media");

                                // Once JOINED, a normal leave is started and the original error is
                                // rejected without waiting for the leave.
                                if (ConferenceStatus.JOINED.equals(Opt.of(getCurrentConferenceInformation()).then(ConferenceInformation::getConferenceState).orNull())) {
                                    leave()
                                            .then(result -> Logger.d("onError: fail to join - leave"))
                                            .error(e -> Logger.d("onError: fail leave"));

                                    solver.reject(error);
                                } else {
                                    // Before JOINED the service is reset locally, media is closed,
                                    // and the error is converted by handleConferenceError before
                                    // rejecting; if closing fails, that failure is rejected
                                    // instead.
                                    setIsInConference(false);
                                    information.setConferenceState(ConferenceStatus.ERROR);
                                    resetRejoin();

                                    closeMedia().then(result -> {
                                        RuntimeException e = ConferenceUtils.handleConferenceError(error);
                                        solver.reject(e);
                                    })
                                            .error(solver::reject);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Starts a new join of the current conference with options derived from the last join and
     * returns true when an attempt was started. Example: calls one to three start attempts; the
     * fourth sees a count of 4, resets the counter and returns false, so a later call starts
     * counting from 1 again.
     */
    public boolean rejoin() {
        ConferenceInformation conferenceInformation = getCurrentConferenceInformation();
        // Nothing can be rejoined without current information or recorded join options, which
        // closeMedia clears.
        if (null == conferenceInformation || null == joinOptions) return false;

        rejoinCount += 1;
        if (rejoinCount <= REJOIN_MAX_COUNT) {
            rejoining = true;
            // Lets the negotiator wait again for the offer that the new join will produce.
            if (null != mediaNegotiator)
                mediaNegotiator.resetAwaitingOfferCreated();

            // rejoinOptions is built once per series of attempts and reused for each retry until
            // resetRejoin clears it.
            if (null == rejoinOptions) {
                Constraints constraints = new Constraints();
                // Audio and video are requested again only if they were STARTED or STARTING; both
                // are read before cleanConference runs below.
                constraints.audio = MediaState.STARTED.equals(conferenceInformation.getAudioState()) || MediaState.STARTING.equals(conferenceInformation.getAudioState());
                constraints.video = MediaState.STARTED.equals(conferenceInformation.getVideoState()) || MediaState.STARTING.equals(conferenceInformation.getVideoState());

                Logger.d("rejoining with video " + constraints.video + " and audio " + constraints.audio);

                ConferenceJoinOptions.Builder builder = new ConferenceJoinOptions.Builder(joinOptions.getConferenceId());
                builder
                        .setConferenceAccessToken(joinOptions.getAccessToken())
                        .setConferenceParticipantType(joinOptions.getConferenceParticipantType())
                        .setListenType(joinOptions.getListenType())
                        .setSpatialAudio(joinOptions.isSpatialAudio())
                        .setVideoForwardingStrategy(joinOptions.getVideoForwardingStrategy())
                        .setParamsHolder(joinOptions.getParamsHolder())
                        .setConstraints(constraints);

                // The setter is called only for a non-null value; the Opt result itself is
                // discarded.
                Opt.of(joinOptions.getMaxVideoForwarding())
                        .then(builder::setMaxVideoForwarding)
                        .orNull();

                rejoinOptions = builder.build();
            }

            // File and video presentations of the current conference are stopped before its
            // information is cleaned.
            filePresentationService.stopAll(getConferenceId());
            videoPresentationService.stopAll(getConferenceId());
            getConferenceInformationHolder().cleanConference(conferenceInformation, getEventBus());

            conferenceInformation.setConferenceState(ConferenceStatus.JOINING);

            // The old stream listener is shut down and the flag cleared; the new join sets both
            // again.
            if (null != mediaStreamListener) mediaStreamListener.onShutdown();
            setIsInConference(false);

            // The attempt uses the same conference information object, now in JOINING state.
            Logger.d("Rejoin conference count = " + rejoinCount);
            //let's re join to see what we can do
            RejoinPromise rejoinPromise = new RejoinPromise(
                    ConferenceService.this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class, this),
                    conferenceInformation,
                    getEventBus(),

                    rejoinOptions
            );

            rejoinPromise.createPromise()
                    .error(error -> {
                        Logger.d("Rejoin fail with exception " + error.getMessage());
                        // Each failed attempt posts another call to rejoin on the handler, so
                        // retries continue until the counter exceeds REJOIN_MAX_COUNT.
                        handler.post(this::rejoin);
                    });

            return true;
        } else {
            Logger.d("Rejoin limit " + REJOIN_MAX_COUNT + " reached - waiting for socket to reconnect or reconnect timer");
            resetRejoin();
        }
        return false;
    }

    /**
     * Defines the simulcast layer for every stream according to a person in the conference. You can set the layer for each person and video: main video, screen share and slide to maintain bandwidth constraints.
     *
     * @param participantQuality the quality of this participant, to be set on every broadcasting stream
     * @return the result of the operation, true for success, false for failure
     */
    public Promise<Boolean> simulcast(List<ParticipantQuality> participantQuality) {
        // The quality list is sent with the current conference information captured at call time.
        return new SimulcastPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiSimulcast.class),
                getCurrentConferenceInformation(),
                getEventBus(),

                participantQuality
        ).createPromise();
    }

    public Integer getMaxVideoForwarding() {
        // Null outside a conference or when no forwarding information exists.
        return Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getVideoForwarding)
                .then(VideoForwarding::getMaxVideoForwarding)
                .orNull();
    }

    public VideoForwardingStrategy getVideoForwardingStrategy() {
        // Null outside a conference or when no forwarding information exists.
        return Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getVideoForwarding)
                .then(VideoForwarding::getVideoForwardingStrategy)
                .orNull();
    }

    /**
     * Define the video forwarding of the participants.
     * This method override current local MaxVideoForwarding.
     * To reset default MaxVideoForwarding set to -1, or use the "videoForwarding" methode with valid parameters.
     *
     * @param maxVideoForwarding it can take the value of:
     *                           > 0 to tell the backend to only forward videos from that many people
     *                           -1 to tell the backend to take the server configuration
     *                           0 to tell the backend to disable video forwarding
     * @param participants       the list of participants to receive the streams forwarded
     *                           > To pass do not systematically forward UNLESS you have enough videos.
     * @return the promise returning the operation status
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public Promise<Boolean> videoForwarding(int maxVideoForwarding, List<Participant> participants) {
        // Rejects with NotInConferenceException when there is no forwarding information. A null
        // participant list stays null, and null entries become null ids.
        VideoForwarding videoForwarding = Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getVideoForwarding)
                .orNull();
        if (null == videoForwarding) {
            return Promise.reject(new NotInConferenceException());
        }

        List<String> participantIds = Opt.of(participants)
                .then(participantsList -> Map.map(
                        participantsList,
                        participant -> Opt.of(participant)
                                .then(Participant::getId)
                                .orNull()
                ))
                .orNull();

        VideoForwardingOptions options = new VideoForwardingOptions.Builder()
                .setMaxVideoForwarding(maxVideoForwarding)
                .setParticipants(participantIds)
                .build();
        return videoForwarding(options);
    }

    public Promise<Boolean> videoForwarding(VideoForwardingOptions options) {
        // The options are passed as given; the promise object decides how they are sent.
        return new VideoForwardingPromiseable(
                this,
                mediaDeviceService,
                getWebService(IRestApiConferenceAccess.class),
                getCurrentConferenceInformation(),
                getEventBus(),

                options
        ).createPromise();
    }

    public boolean isVideoPossiblyEnabled(Participant participant) {
        return isVideoPossiblyEnabled(participant.getId());
    }

    public boolean isVideoPossiblyEnabled(String participantId) {
        ConferenceInformation current = getCurrentConferenceInformation();
        // False outside a conference or for a null id; otherwise the current forwarding
        // information decides.
        if (null != current && null != participantId) {
            return current.getVideoForwarding().isVideoPossiblyEnabled(participantId);
        }
        return false;
    }

    public Promise<Conference> fetchConference(String conferenceId) {
        // Resolves at once from local state; no request is made.
        return Promise.resolve(getConferenceInformation(conferenceId).getConference());
    }

    /**
     * Applies the join answer to the current conference, marks the service in conference and
     * announces the status, then hands off to the negotiator, whose promise decides the result of
     * the join.
     */
    private Promise<Conference> onConferenceResumedInternal(JoinConferenceResponse response) {
        // The current id is taken from the answer before the current information is read.
        setConferenceId(response.getConferenceId());

        ConferenceInformation information = getCurrentConferenceInformation();
        if (null == information) {
            return Promise.reject(new NotInConferenceException());
        }
        Conference conference = information.getConference();
        conference.setMetadata(response.getMetadata());
        conference.setConferenceId(response.getConferenceId());
        // Example: id "abc" with a null alias leaves the alias as "abc".
        conference.setConferenceAlias(response.getConferenceId()); // Default value, replaced by the alias when available
        if (null != response.getConferenceAlias()) {
            conference.setConferenceAlias(response.getConferenceAlias());
        }

        setIsInConference(true);
        eventBus.post(new ConferenceStatusUpdatedEvent(conference, conference.getState()));

        MediaNegotiator negotiator = mediaNegotiator;
        if (null != negotiator) {
            return negotiator.startNegotiation(response, conference);
        } else {
            // Without a negotiator the join fails, since media negotiation cannot start.
            return new Promise<>(solver -> solver.reject(new NullPointerException("Media negotiator is null")));
        }
    }

    public Promise<ConferenceParticipantsInvitedResult> getInvitedParticipants(String conferenceId) {
        // Uses the out-of-conference REST API with the holder's information for the given id.
        GetConferenceStatus getConferenceStatus = new GetConferenceStatus(
                this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()
        );

        return getConferenceStatus.createPromise();
    }

    public List<Participant> getParticipants() {
        // A fresh empty list outside a conference, so callers may iterate it without a null check.
        return Opt.of(getConference())
                .then(Conference::getParticipants)
                .or(new CopyOnWriteArrayList<>());
    }

    /**
     * Builds the leave request with the conference information current when the promise runs. When
     * Dolby Voice debugging is on both in TelemetryService and in the telemetry configuration,
     * client state dumps are collected first, the leave goes ahead, and each dump is then
     * uploaded; dump failures never block the leave.
     */
    public Promise<Boolean> leave() {
        Promise<Boolean> promise = new Promise<>(solver -> {
            Promise<Boolean> leavePromise = new LeavePromise(
                    ConferenceService.this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConferenceInformation(),
                    getEventBus()

            ).createPromise();

            Logger.d("leave");
            ConferenceInformation information = getCurrentConferenceInformation();
            String conferenceId = Opt.of(information)
                    .then(ConferenceInformation::getConference)
                    .then(Conference::getId)
                    .orNull();

            // Forwards the leave outcome to the outer promise. Each path below runs it exactly
            // once, whether dumps succeed, fail or are skipped.
            Runnable consumer = () -> leavePromise.then((ThenVoid<Boolean>) solver::resolve)
                    .error(solver::reject);

            boolean dvcConfig = Opt.of(telemetryService.getConfiguration())
                    .then(TelemetryConfiguration::getDvc)
                    .then(TelemetryConfigurationDvc::isEnabled)
                    .or(false);

            if ((null != information && null != conferenceId)
                    && (TelemetryService.dolbyVoiceDebug && dvcConfig)) {
                createClientDumps()
                        .then(dumps -> {
                            consumer.run();

                            // A null dump list still lets the leave finish; only the uploads are
                            // skipped.
                            if (null == dumps) return;
                            for (ZippedStateDump dump : dumps) {
                                String componentName = dump.componentName();

                                // Each dump is written to a temporary file and uploaded;
                                // uploadDumpReport releases the dump and deletes the file on both
                                // outcomes, and failures are only logged.
                                createFileDump(dump)
                                        .then((ThenPromise<File, Boolean>) file -> uploadDumpReport(information, dump, file))
                                        .then(succeed -> Logger.d("onCall: " + componentName + " report sent"))
                                        .error(error -> Logger.e("Uploading issue for " + componentName + " dump file", error));
                            }
                        })
                        .error(e -> {
                            consumer.run();
                            Logger.e("onError: issue while creating report but, continue anyway - " + e.getMessage());
                            tryReportMediaException(e);
                        });
            } else {
                consumer.run();
            }
        });

        // The leave promise is built first and then resolved through the shared join and leave
        // queue.
        return leaveJoinQueue.enqueue(solver -> {
            solver.resolve(promise);
        });
    }

    /**
     * The checks do not return early, so a later failing check overwrites an earlier reason and
     * the logged reason is the last one that failed. Example: one's own invitation to the
     * conference already joined logs "already in it".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvitationReceivedEvent event) {
        String userId = sessionService.getParticipantId();
        String conferenceId = event.id();
        String alias = event.alias();
        String error = null;
        if (null == userId || TextUtils.isEmpty(userId)) {
            error = "invalid session";
        }
        if (null == conferenceId || TextUtils.isEmpty(conferenceId)) {
            error = "invalid conference id";
        }
        if (Opt.of(userId).or("").equals(event.participantId)) {
            error = "same user";
        }
        String localConferenceId = getConferenceId();
        if (null != localConferenceId && localConferenceId.equals(conferenceId)) {
            error = "already in it";
        }
        if (null != error) {
            Logger.d("onEvent: InvitationReceivedEvent // error := " + error);
            return;
        }

        // The holder supplies information for the invited conference, which then receives the
        // alias from the event.
        ConferenceInformation information = getConferenceInformation(Opt.of(conferenceId).or(""));

        final Participant invitedBy = event.getInviter();
        information.getConference().setConferenceAlias(alias);

        // The token is stored only when present and non-empty, so an existing token is kept
        // otherwise.
        if (null != event.conference_token && !event.conference_token.isEmpty()) {
            information.setConferenceAccessToken(new AccessToken(event.conference_token));
        }

        // Store inviter's participant ID and External ID
        String cachedInviterId = Opt.of(invitedBy.getId()).orNull();
        // The inviter's id and external id are cached only when both are known; errors while
        // caching are printed and ignored.
        String cachedInviterExternalId = Opt.of(invitedBy.getInfo()).then(ParticipantInfo::getExternalId).orNull();
        if (null != cachedInviterId && null != cachedInviterExternalId) {
            try {
                information.getParticipantIdsCached().put(cachedInviterId, cachedInviterExternalId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The notification data starts from the inviter's map and adds the notification type, the
        // conference id and, only when known, the alias.
        java.util.Map<String, String> values = invitedBy.asMap();
        values.put("NotifType", ConferenceType.SDK_CONF.name());
        values.put("ConfId", Opt.of(conferenceId).or(""));
        if (null != alias) {
            values.put("ConfAlias", alias);
        }

        // Hands the invitation to the notification service's subscription, then announces the
        // incoming call.
        getSDKService(NotificationService.class).subscription.onEvent(new InvitationReceivedNotificationEvent(new InvitationBundle(values)));

        eventBus.post(new IncomingCallEvent(conferenceId));
    }

    /**
     * The token is stored and acknowledged for any conference id. Local media are adjusted and
     * PermissionsUpdatedEvent is posted only when the token concerns the current conference and
     * has a non-null body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTokenEvent event) {
        // Events without content, token or conference id are ignored before anything is stored.
        if (null == event.content) return;
        if (null == event.content.access_token) return;
        if (null == event.conferenceId) return;

        //we got the information about the access token, we have to apply it
        ConferenceInformation information = getConferenceInformation(event.conferenceId);
        AccessToken accessToken = new AccessToken(event.content.access_token);
        information.setConferenceAccessToken(accessToken);

        // The acknowledgement is sent even when the token concerns another conference.
        sessionService.sendConferenceAccessTokenAck(event.amu);

        String currentConferenceId = Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getConference)
                .then(Conference::getId)
                .orNull();

        if ((null != currentConferenceId)
                && (currentConferenceId.equals(information.getConference().getId()))
                && null != accessToken.getBody()) {
            adjustLocalStateAfterConferencePermissionsUpdate();
            eventBus.post(new PermissionsUpdatedEvent(accessToken.getBody().getAuthorities()));
        }
    }

    /**
     * Stops each local capability that the current permissions no longer grant: sending audio,
     * sending video and sharing the screen. Each step is skipped with a log line when there is no
     * engine.
     */
    private void adjustLocalStateAfterConferencePermissionsUpdate() {
        ConferenceInformation information = getCurrentConferenceInformation();
        if (null == information) return;
        Set<ConferencePermission> authorities = information.getConferencePermissions();
        MediaSDK mediaEngine = mediaDeviceService.getMedia();

        if (!authorities.contains(ConferencePermission.SEND_AUDIO)) {
            try {
                if (null == mediaEngine) {
                    Logger.d("stopAudio: media is null");
                } else {
                    // Audio is stopped only when not already STOPPED; the mute state is read back
                    // from the engine afterwards.
                    if (!MediaState.STOPPED.equals(information.getAudioState())) {
                        mediaEngine.stopAudio();
                        getConferenceInformationHolder().setAudioState(information, MediaState.STOPPED, getEventBus());

                        getConferenceInformationHolder().setMuteState(information, mediaEngine.isMuted() ? MicrophoneState.MUTED : MicrophoneState.UNMUTED, getEventBus());
                    }
                }
            } catch (MediaEngineException e) {
                // Only the audio step can throw an engine exception here; it is logged and offered
                // for backend reporting.
                Logger.e("Fail to stop audio after updating conference permission - " + e.getMessage());
                tryReportMediaException(e);
            }
        }

        // Video is stopped only when its state is not STOPPED; the requested-own-video flag is
        // cleared along with the state.
        if (!MediaState.STOPPED.equals(information.getVideoState()) && !authorities.contains(ConferencePermission.SEND_VIDEO)) {
            Logger.d("Stopping local video - SEND_VIDEO permission removed");
            if (null == mediaEngine) {
                Logger.d("stopVideo: media is null");
            } else {
                mediaEngine.stopVideo();
                information.setRequestedOwnVideo(false);

                getConferenceInformationHolder().setVideoState(information, MediaState.STOPPED, getEventBus());
            }
        }

        // Screen sharing stops only while it is on; subscribers then receive a
        // StopScreenShareAnswerEvent with true.
        if (information.isScreenShareOn() && !authorities.contains(ConferencePermission.SHARE_SCREEN)) {
            Logger.d("Stopping screen share - SHARE_SCREEN permission removed");
            if (null == mediaEngine) {
                Logger.d("stopScreenCapturer: media is null");
            } else {
                mediaEngine.stopScreenCapturer();
                information.setScreenShareOn(false);

                getEventBus().post(new StopScreenShareAnswerEvent(true));
            }
        }
    }

    /**
     * Stores the new conference id when infos are present and attaches the infos to whichever
     * conference is then current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnConferenceCreated event) {
        //store conferenceid if any
        if (null != event.conferenceInfos) setConferenceId(event.conferenceInfos.getConferenceId());

        final Conference conference = getConference();

        //push this information to the conference
        if (null != conference) conference.setConferenceInfos(event.conferenceInfos);
    }

    /**
     * Only logs the renegotiation details; no state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RenegociationEndedEvent event) {
        Logger.d("onEvent: Renegociation " + event.getConferenceId() + " " + event.getType() + " " + event.getAnswerReceived() + " " + event.getOfferSent());
    }

    /**
     * Marks the kicked participant as KICKED and posts an update when the event is for the current
     * conference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantKicked participantKicked) {
        //set the participant kicked left
        Conference conference = getConference();

        if (null != conference && conference.getId().equals(participantKicked.conferenceId)) {
            Participant participant = conference.findParticipantById(participantKicked.participantId);

            if (null != participant) {
                participant.updateStatus(ConferenceParticipantStatus.KICKED);
                eventBus.post(new ParticipantUpdatedEvent(conference, participant));
            }
        }

        // The media close step then runs with the event's conference id; it acts only when that id
        // is the current conference.
        closeMediaIfConferenceIsAvailable(participantKicked.conferenceId, ConferenceStatus.LEFT).execute();
    }

    /**
     * Priority 999 lets this run before lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceDestroyedPush conferenceDestroyed) {
        closeMediaIfConferenceIsAvailable(conferenceDestroyed.conferenceId, ConferenceStatus.DESTROYED).execute();
    }

    /**
     * Priority 999 lets this run before lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceEnded conferenceEnded) {
        closeMediaIfConferenceIsAvailable(conferenceEnded.conferenceId, ConferenceStatus.ENDED).execute();
    }

    /**
     * Compares the event's conference id with the current one, preferring the id stored in the
     * current information over the holder's current id. On a match it sets the given status,
     * closes media and posts ConferenceStatusUpdatedEvent whether closing succeeds or fails,
     * resolving with the information either way. On a mismatch it resolves with null and changes
     * nothing.
     */
    private Promise<ConferenceInformation> closeMediaIfConferenceIsAvailable(String conferenceId, ConferenceStatus status) {
        String conferenceIdToStop = getConferenceId();
        ConferenceInformation current = getCurrentConferenceInformation();
        ConferenceInformation information = current;
        if (null != information && !TextUtils.isEmpty(information.getConference().getId())) {
            conferenceIdToStop = information.getConference().getId();
        }

        if (null == information || TextUtils.isEmpty(conferenceIdToStop) || !conferenceIdToStop.equals(conferenceId)) {
            //wrong conference ID, don't handle
            Logger.d("onEvent: another conference has ended");
            return Promise.resolve(null);
        } else {
            //current conference has left
            information.setConferenceState(status);
            return new Promise<>(solver -> closeMedia().then(result -> {
                eventBus.post(new ConferenceStatusUpdatedEvent(information.getConference(), status));
                solver.resolve(information);
            })
                    .error(e -> {
                        eventBus.post(new ConferenceStatusUpdatedEvent(information.getConference(), status));
                        solver.resolve(information);
                    }));
        }
    }

    /**
     * Qualities for user ids not found in the current conference are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualityUpdated event) {
        //at this point, we have the list of audio and video qualities for all participants
        for (ConferenceUser participant : event.participants) {
            Participant target = findParticipantById(participant.getUserId());

            if (null != target) {
                target.setQuality(participant.getQuality());
                eventBus.post(new ConferenceParticipantQualityUpdatedEvent(target));
            }
        }
    }

    /**
     * While live, CLOSED and RECONNECTING socket states are turned into a WebSocketError and
     * passed to tryReportMediaException; other states match no case and do nothing. A null event
     * or null state counts as CLOSED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebSocketExpandedStateChangeEvent event) {
        if (isLive()) {
            //report the closed or reconnecting socket while in conference
            try {
                WebSocketExpandedState state = Opt.of(event).then(value -> value.state).or(WebSocketExpandedState.CLOSED);

                switch (state) {
                    case CLOSED:
                        throw new WebSocketError("WebSocket closed");
                    case RECONNECTING:
                        throw new WebSocketError("WebSocket reconnecting following closed event");
                }
            } catch (WebSocketError e) {
                tryReportMediaException(e);
            }
        }
    }

    protected Participant createParticipant(String id, String conferenceId, ParticipantInfo participantInfo) {
        // Delegates to the factory with the id and info only.
        return participantFactory.createParticipant(id, participantInfo);
    }

    protected void setConferenceAlias(String conferenceAlias) {
        // Outside a conference the alias is not stored anywhere.
        Conference conference = getConference();
        if (null != conference) {
            conference.setConferenceAlias(conferenceAlias);
        }
    }

    public ConferenceInformation getCurrentConferenceInformation() {
        // Shared holder state: the same current information is seen by every caller using this
        // holder.
        return getConferenceInformationHolder().getCurrentConferenceInformation();
    }

    public ConferenceInformation getConferenceInformation(String id) {
        return getConferenceInformationHolder().getInformation(id);
    }

    public Conference getConference(String conferenceId) {
        return getConferenceInformation(conferenceId).getConference();
    }

    /**
     * Returns null when the participant is not found or there is no current conference; otherwise
     * the status is updated in place.
     */
    protected Participant updateConferenceParticipants(String id, ConferenceParticipantStatus status) {
        Participant fParticipant = findParticipantById(id);
        Conference conference = getConference();

        if (null != fParticipant && null != conference) {
            fParticipant.updateStatus(status);
            return fParticipant;
        } else {
            return null;
        }
    }


    /**
     * Turns on WebRTC's own echo canceller and noise suppressor, requests audio focus and connects
     * devices. Join calls it before the constraint check and initMedia.
     */
    protected void preInitMedia() {
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);

        // request focus
        audioService.requestAudioFocus();

        //inits devices
        audioService.checkDevicesToConnectOnConference();
    }

    /**
     * Creates the media engine on first use or only restarts an existing one. Either way, spatial
     * audio is set up when requested and the engine call gave a non-null result, and the final
     * audio, video and mute states are then recorded. On failure in a Dolby Voice conference a log
     * upload is attempted before rejecting.
     */
    protected Promise<Boolean> initMedia(Constraints constraints, boolean dolbyVoiceEnabled, boolean spatialAudio) {
        ConferenceInformation information = getCurrentConferenceInformation();

        // Context, local session and current conference are all needed before any media call is
        // made.
        if (null == mContext) {
            return Promise.reject(new NullPointerException("the context is invalid"));
        }

        if (null == sessionService.getParticipantId()) {
            return Promise.reject(new NullPointerException("the local session is invalid"));
        }

        if (null == information) {
            return Promise.reject(new NullPointerException("the conference is not set"));
        }

        if (null == mediaDeviceService.getMedia()) {
            return new Promise<>(solver -> {
                //pre init
                audioService.enable();

                // Audio is enabled only on this creation path; the restart path below does not
                // call enable.
                Logger.d("initmedia - creating");
                // The stream listener must already be set by the join, because it is handed to the
                // engine here.
                mediaDeviceService.createMedia(
                        context,
                        sessionService.getParticipantId(),
                        mediaStreamListener,
                        dolbyVoiceEnabled,
                        constraints.video,
                        constraints.audio)
                        .then(result -> {
                            if (spatialAudio && null != result) {
                                initSpatial(information);
                            }
                            updateMediaState(constraints, information);
                            solver.resolve(true);
                        })
                        .error(error -> {
                            if (dolbyVoiceEnabled) {
                                // The original media error is the rejection reason once the upload
                                // has started; if collecting the log fails, that failure is
                                // rejected instead.
                                uploadDvcLogReport(information)
                                        .then(report -> {
                                            Logger.d("onCall: sending log report started with " + report);
                                            solver.reject(error);
                                        }).error(solver::reject);
                            } else {
                                solver.reject(error);
                            }
                        });
            });
        } else {
            // Restart path used when an engine already exists, for instance during a rejoin.
            return new Promise<>(solver -> mediaDeviceService
                    .start(dolbyVoiceEnabled, constraints.video, constraints.audio)
                    .then(result -> {
                        Logger.d("initmedia - only starting because was already created");
                        if (spatialAudio && null != result) {
                            initSpatial(information);
                        }
                        updateMediaState(constraints, information);
                        solver.resolve(true);
                    })
                    .error(error -> {
                        if (dolbyVoiceEnabled) {
                            uploadDvcLogReport(information)
                                    .then(report -> {
                                        Logger.d("onCall: sending log report started with " + report);
                                        solver.reject(error);
                                    }).error(solver::reject);
                        } else {
                            solver.reject(error);
                        }
                    }));
        }
    }

    /**
     * Audio and video become STARTED or STOPPED purely from the constraints; the mute state comes
     * from the engine, and MUTED is stored when there is none.
     */
    private void updateMediaState(Constraints constraints, ConferenceInformation information) {
        getConferenceInformationHolder().setAudioState(information, constraints.audio ? MediaState.STARTED : MediaState.STOPPED, getEventBus());
        getConferenceInformationHolder().setVideoState(information, constraints.video ? MediaState.STARTED : MediaState.STOPPED, getEventBus());

        MediaEngine engine = mediaDeviceService.getMedia();
        boolean unmuted = null != engine && !engine.isMuted();
        getConferenceInformationHolder().setMuteState(information, unmuted ? MicrophoneState.UNMUTED : MicrophoneState.MUTED, getEventBus());
    }

    /**
     * Resolves false when Dolby Voice debugging is off in either place or there is no global log
     * file. Otherwise it copies the log and resolves true once the copy exists, uploading it in
     * the background; it rejects only when the copy fails.
     */
    protected Promise<Boolean> uploadDvcLogReport(ConferenceInformation information) {
        return new Promise<>(solver -> {
            boolean dvcConfig = Opt.of(telemetryService.getConfiguration())
                    .then(TelemetryConfiguration::getDvc)
                    .then(TelemetryConfigurationDvc::isEnabled)
                    .or(false);

            File logFile = mediaDeviceService.getGlobalLogFile();
            if (TelemetryService.dolbyVoiceDebug && dvcConfig && null != logFile) {
                createFileLogs(logFile)
                        .then(file -> {
                            uploadDvcLogReport(information, file)
                                    .then(succeed -> Logger.d("onCall: log report sent"))
                                    .error(error -> Logger.e("Uploading issue for log file", error));
                            solver.resolve(true);
                        })
                        .error(error -> {
                            Logger.e("Collecting issue for log file", error);
                            solver.reject(error);
                        });
            } else {
                solver.resolve(false);
            }
        });
    }


    /**
     * Stops the negotiator and the engine but keeps both objects, unlike closeMedia. Resolves with
     * the engine stop promise, or false when there is no engine.
     */
    protected Promise<Boolean> stopMedia() {
        return new Promise<>(solver -> {
            Promise<Boolean> result = null;
            if (null != mediaDeviceService.getMedia()) {
                MediaNegotiator negotiator = mediaNegotiator;
                if (null != negotiator) {
                    negotiator.stop();
                }
                result = mediaDeviceService.stop();
            } else {
                result = Promise.resolve(false);
            }

            solver.resolve(result);
        });
    }

    /**
     * Full teardown: releases spatial audio, shuts down and drops the negotiator, disables audio
     * and releases the engine, drops the stream listener, removes participants' streams, cleans
     * the conference information, and clears joinOptions, the flag and the current id. Resolves
     * with the release promise, or false without an engine.
     */
    protected Promise<Boolean> closeMedia() {
        return new Promise<>(solver -> {
            //now we're going to un-setup this to leave
            if (null != spatialAudioInterface) {
                // The spatial interface is cleared, so spatial settings must be applied again
                // after the next join.
                spatialAudioInterface.release();
                spatialAudioInterface = null;
            }

            if (null != mediaNegotiator) {
                mediaNegotiator.shutdown();
                mediaNegotiator = null;
            }

            Promise<Boolean> stopResult = null;
            MediaSDK mediaEngine = mediaDeviceService.getMedia();
            if (null != mediaEngine) {
                audioService.disable();

                // The engine's stream listener is unset before the engine is released.
                mediaEngine.unsetStreamListener();
                stopResult = mediaDeviceService.releaseMedia();
            } else {
                stopResult = Promise.resolve(false);
            }

            mediaStreamListener = null;

            ConferenceInformation current = getCurrentConferenceInformation();
            if (null != current) {
                // Stream removal events are posted for every participant of the current
                // information before cleanConference runs.
                for (Participant participant : current.getParticipants()) {
                    removeStreamsForParticipantWhateverConference(current.getConference(), participant);
                }

                getConferenceInformationHolder().cleanConference(current, getEventBus());
            }

            // Clearing joinOptions stops rejoin from doing anything until a new join records
            // options again.
            joinOptions = null;
            setIsInConference(false);
            setConferenceId(null);

            solver.resolve(stopResult);
        });
    }

    protected void initSpatial(ConferenceInformation information) {
        SpatialAudioStyle style = information.getConference().getSpatialAudioStyle();
        // The conference's spatial style selects the implementation the provider builds.
        spatialAudioInterface = spatialAudioProvider.createFrom(style, this, sessionService, getWebService(IRestApiSpatialisation.class));
    }

    protected void removeTimeoutCallbacks() {
        if (null != timeoutRunnable) {
            // The runnable is both flagged as cancelled and removed from the handler.
            timeoutRunnable.setCanceled(true);
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    protected void sendTimeoutCallbacks() {
        //-1 disables the timeout
        if (ConferenceConfigurations.TelecomWaitingForParticipantTimeout != -1) {
            // The configured value is the postDelayed delay, in milliseconds.
            timeoutRunnable = new TimeoutRunnable(this, eventBus, ConferenceConfigurations.TelecomWaitingForParticipantTimeout);
            handler.postDelayed(timeoutRunnable, ConferenceConfigurations.TelecomWaitingForParticipantTimeout);
        }
    }

    private TimeoutRunnable timeoutRunnable = null;
    private RejoinRunnable rejoinRunnable = null;

    protected void startRejoinTimer() {
        // Any previous timer is cancelled first, so at most one rejoin runnable stays scheduled by
        // this service.
        stopRejoinTimer();

        Logger.d("startRejoinTimer");
        rejoinRunnable = new RejoinRunnable(this, handler);
        rejoinRunnable.start();
    }

    protected void stopRejoinTimer() {
        // A local copy is checked and cancelled before the field is cleared.
        RejoinRunnable runnable = rejoinRunnable;

        if (null != runnable) {
            Logger.d("stopRejoinTimer");
            runnable.setCanceled(true);
            handler.removeCallbacks(rejoinRunnable);
            rejoinRunnable = null;
        }
    }

    protected ConferenceInformation createOrSetConferenceWithParams(CreateConferenceResult result) {
        // The owner token is stored as the access token, then the new, audio-only and protected
        // flags are copied.
        ConferenceInformation information = createOrSetConferenceWithParams(result.conferenceId, result.conferenceAlias, result.ownerToken);

        Conference conference = information.getConference();
        conference.setNew(result.isNew);
        conference.setAudioOnly(result.isAudioOnly);
        conference.setProtected(result.isProtected);

        return information;
    }

    /**
     * Sets the id and, when given, the owner token on the holder's information for that id. The
     * alias is overwritten only when one is given or none is stored: stored "room" with null given
     * stays "room", stored null with null given stays null.
     */
    protected ConferenceInformation createOrSetConferenceWithParams(String conferenceId, String conferenceAlias, String ownerTokenValue) {
        Logger.d("createOrSetConferenceWithParams: set conference id := " + conferenceId);

        ConferenceInformation information = getConferenceInformation(conferenceId);

        if (ownerTokenValue != null) {
            information.setConferenceAccessToken(new AccessToken(ownerTokenValue));
        }

        Conference conference = information.getConference();

        conference.setConferenceId(conferenceId);
        if (null != conferenceAlias || conference.getAlias() == null) {
            // keep the existing alias when none is given
            conference.setConferenceAlias(conferenceAlias);
        }

        return information;
    }

    /**
     * True when the local participant has streams, otherwise whatever hasAny reports for ON_AIR
     * status given the local id; false outside a conference.
     */
    public boolean hasParticipants() {
        Conference conference = getConference();
        if (null == conference) return false;
        String currentId = getSDKService(SessionService.class).getParticipantId();

        boolean hasLocalStreams = conference.hasLocalStreams(currentId);
        if (hasLocalStreams) return true;

        return conference.hasAny(ConferenceParticipantStatus.ON_AIR, currentId);
    }

    /**
     * Blocks until the lock is held; exceptions are printed rather than thrown.
     */
    void joinLock() {
        try {
            joinLock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlocks only when some thread holds the lock. ReentrantLock throws
     * IllegalMonitorStateException when a thread that does not own it unlocks, and that exception
     * is printed here.
     */
    void joinUnlock() {
        try {
            if (joinLock.isLocked()) {
                joinLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Media Engine Error take place here

    void postMediaStreamError(String msg) {
        // Wraps the message in a MediaStreamError and sends it through tryReportMediaException.
        try {
            throw new MediaStreamError(msg);
        } catch (MediaStreamError mediaStreamException) {
            tryReportMediaException(mediaStreamException);
        }
    }

    /**
     * Only the error types accepted by isReportableMediaException are sent to the backend,
     * together with the current conference information; every other throwable is only logged.
     */
    public void tryReportMediaException(Throwable exception) {
        if (isReportableMediaException(exception)) {

            ReportMediaEngineExceptionPromise reportMediaEngineExceptionPromise = new ReportMediaEngineExceptionPromise(
                    this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),

                    getCurrentConferenceInformation(),
                    getEventBus(),

                    (MediaEngineException) exception);

            reportMediaEngineExceptionPromise.createPromise()
                    .then(r -> Logger.d( "tryReportMediaException: unable to post media engine exception"))
                    .error(e -> Logger.d( "tryReportMediaException: unable to post media engine exception - " + e.getMessage()));
        } else {
            Logger.d("tryReportMediaException: exception not reported - " + exception.getMessage());
        }
    }

    private boolean isReportableMediaException(Throwable exception) {
        if (null == exception) return false;

        // Peer connection creation, remote description, answer creation, ICE candidate and Dolby
        // Voice errors are the only reportable kinds.
        if (exception instanceof CreatePeerConnectionError
                || exception instanceof RemoteDescriptionError
                || exception instanceof CreateAnswerError
                || exception instanceof IceCandidateError
                || exception instanceof DvcError) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs in the background and rejects unless a media engine, a live state and a conference all
     * exist.
     */
    Promise<List<ZippedStateDump>> createClientDumps() {
        return new Promise<>(solver -> postBackground(() -> {
            MediaEngine media = mediaDeviceService.getMedia();
            Conference conference = getConference();
            if (null == media
                    || !isLive()
                    || null == conference) {
                Promise.reject(solver, new IllegalStateException("Can't dump outside of conference"));
                return;
            }

            media.createClientDumps()
                    .then((ThenVoid<List<ZippedStateDump>>) solver::resolve)
                    .error(solver::reject);
        }));
    }

    /**
     * Copies the given log into a new temporary file in the cache directory, in 1024-byte chunks
     * on a background task, and resolves with the copy. A missing or non-existent source is
     * rejected.
     */
    Promise<File> createFileLogs(File incoming) {
        return new Promise<>((solver) -> postBackground(() -> {
            if (null == incoming || !incoming.exists()) {
                Promise.reject(solver, new IllegalStateException("Invalid log file result, discarding upload"));
                return;
            }

            File file;
            File dir = getContext().getCacheDir();

            try {
                file = File.createTempFile("dvc_logs_" + System.currentTimeMillis(), "dump", dir);

                FileOutputStream output = new FileOutputStream(file);
                FileInputStream input = new FileInputStream(incoming);

                try {
                    final byte[] buffer = new byte[1024];
                    int read;

                    // The loop stops when read returns 0 or -1.
                    while ((read = input.read(buffer)) > 0)
                        output.write(buffer, 0, read);
                } finally {
                    output.close();
                    input.close();
                }
            } catch (IOException e) {
                solver.reject(e);
                return;
            }

            solver.resolve(file);
        }));
    }

    /**
     * Writes the dump's buffer into a new temporary file in the cache directory on a background
     * task. A null buffer is rejected.
     */
    Promise<File> createFileDump(ZippedStateDump dump) {
        return new Promise<>((solver) -> postBackground(() -> {
            ByteBuffer buffer = Opt.of(dump.buffer()).orNull();
            if (null == buffer) {
                Promise.reject(solver, new IllegalStateException("Invalid dump file result, discarding upload"));
                return;
            }

            File file;
            File dir = getContext().getCacheDir();

            try {
                // The component name, lowercased, and the current time form the file name prefix.
                file = File.createTempFile(dump.componentName().toLowerCase() + "_dump_" + System.currentTimeMillis(), "dump", dir);

                FileChannel channel = new FileOutputStream(file).getChannel();
                channel.write(buffer);
                channel.close();
            } catch (IOException e) {
                solver.reject(e);
                return;
            }

            solver.resolve(file);
        }));
    }

    /**
     * Releases the dump and deletes the temporary file on both outcomes. Resolves true only when
     * the response holder carries TRUE.
     */
    private Promise<Boolean> uploadDumpReport(ConferenceInformation information, ZippedStateDump dump,
                                              File file) {
        return new Promise<>(solver -> telemetryService
                .uploadStateDump(information, dump, file)
                .then((value) -> {
                    dump.release();
                    solver.resolve(null != value && (Boolean) value.holder);
                    Files.safeDelete(file);
                })
                .error(e -> {
                    dump.release();
                    solver.reject(e);
                    Files.safeDelete(file);
                }));
    }

    /**
     * Deletes the temporary copy on both outcomes; a null result counts as false.
     */
    private Promise<Boolean> uploadDvcLogReport(ConferenceInformation information, File file) {
        return new Promise<>(solver -> telemetryService
                .uploadDvcLog(information, file)
                .then(value -> {
                    Files.safeDelete(file);
                    solver.resolve(null != value && value);
                })
                .error(e -> {
                    Files.safeDelete(file);
                    solver.reject(e);
                }));
    }

    public void setSpatialDirection(SpatialDirection spatialDirection) throws SpatialAudioException {
        // Every spatial call goes through getSpatialAudioInterface, which throws when spatial
        // audio is not available.
        getSpatialAudioInterface().setSpatialDirection(spatialDirection);
    }

    /**
     * Set the spatial audio environment, also called spatialisation
     * <p>
     * This method needs to be called each time you (re)join a conference inside which spatialisation will be used
     *
     * @param spatialScale     the scale of the environment
     * @param spatialPosition1 first position defining this environment
     * @param spatialPosition2 second position defining this environment
     * @param spatialPosition3 third position defining this environment
     */
    public void setSpatialEnvironment(SpatialScale spatialScale, SpatialPosition spatialPosition1, SpatialPosition spatialPosition2,
                                      SpatialPosition spatialPosition3) throws SpatialArgumentException, SpatialAudioException {

        // Arguments are passed on unchanged; the spatial implementation handles argument checking.
        getSpatialAudioInterface().setSpatialEnvironment(spatialScale, spatialPosition1, spatialPosition2, spatialPosition3);
    }

    /**
     * Set the position of the current user to a regular polar position in the active space
     *
     * @param spatialPosition for position
     */
    public void setSpatialPosition(SpatialPosition spatialPosition) throws SpatialAudioException {
        getSpatialAudioInterface().setSpatialPosition(spatialPosition);
    }

    /**
     * Set the position of the participant to a regular polar position in the active space
     *
     * @param participant      to move
     * @param spatialPosition for position
     */
    public void setSpatialPosition(Participant participant, SpatialPosition spatialPosition) throws SpatialAudioException {
        getSpatialAudioInterface().setSpatialPosition(participant, spatialPosition);
    }

    public HashMap<String, PolarPosition> getSpatialPositions() throws SpatialAudioException {
        // Positions come straight from the spatial implementation.
        return getSpatialAudioInterface().getSpatialPositions();
    }

    /**
     * Spatial calls are allowed only in a Dolby Voice conference with spatial audio set up, and
     * never for listeners; the listener check uses isListener, not the RTS variant.
     */
    private SpatialAudioInterface getSpatialAudioInterface() throws SpatialAudioException {
        boolean isDolby = Opt.of(getCurrentConferenceInformation())
                .then(ConferenceInformation::getConference)
                .then(Conference::isDolbyVoice)
                .or(false);

        final ConferenceInformation current = getCurrentConferenceInformation();

        if (spatialAudioInterface == null || !isDolby || null == current) {
            throw new SpatialAudioException("Impossible to set spatialisation: invalid state");
        } else if (current.isListener()) {
            throw new SpatialAudioException("Impossible to set spatialisation: you are a listener");
        }

        return spatialAudioInterface;
    }

    private void updateRecordingStatus(RecordingStatus status, String username, Long timestamp) {
        Conference.RecordingInformation information = new Conference.RecordingInformation();
        // A timestamp of 0 or less gives no start date, for instance 0 leaves the start time null.
        information.setStartRecordTimestamp(timestamp > 0 ? new Date(timestamp) : null);
        information.setRecordingStatus(status);
        information.setRecordingParticipant(username);

        Conference conference = getConference();
        // Outside a conference the recording information is built but not stored.
        if (null != conference) {
            conference.setRecordingInformation(information);
        }
    }

    private <T> void postUserAction(UserActionType type, String msg, T payload) {
        // Posted with the "info" level and the "Conference" category.
        getSDKService(TelemetryService.class).post("info", type, "Conference", msg, payload, null);
    }

    private <T> void postUserActionException(UserActionType type, String msg, T payload, Throwable throwable) {

        // Only the throwable's message is sent with the "error" level, not its stack.
        getSDKService(TelemetryService.class).post("error", type, "Conference", msg, payload, throwable.getMessage());
    }

    public Context getContext() {
        return mContext;
    }

    MediaNegotiator getMediaNegotiator() {
        return mediaNegotiator;
    }

    FakeMediaStreamWrapper getMediaStreamListener() {
        return mediaStreamListener;
    }

    ParticipantFactory getParticipantFactory() {
        return participantFactory;
    }

    public boolean isInConference() {
        return inConference;
    }

    protected boolean isSDK() {
        return true;
    }

    /**
     * Rejoin state: the in-progress flag, the options reused across attempts and the attempt
     * counter; resetRejoin clears all three.
     */
    private boolean rejoining = false;
    private ConferenceJoinOptions rejoinOptions = null;
    private int rejoinCount = 0;

    public boolean isRejoining() {
        return rejoining;
    }

    /**
     * Called after a successful join, after a local failure cleanup, and when the attempt limit is
     * reached.
     */
    void resetRejoin() {
        rejoining = false;
        rejoinCount = 0;
        rejoinOptions = null;
    }

    void setIsInConference(boolean inConference) {
        this.inConference = inConference;
    }
}
