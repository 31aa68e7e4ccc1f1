/*
 * Keeps the local state of a single conference: media, mute and screen-share flags, participant
 * type and listen mode, spatial positions, cached participant ids, video forwarding settings and
 * the access token. The package-private setVideoState, setAudioState and setMuteState post an
 * event on the given bus only when the stored value changes. The clean methods reset a state to
 * null and post a stopped or muted event only if the last known value differed from it.
 * cleanConference runs every reset and marks the conference LEFT. getService lazily builds one
 * HTTP client, then one retrofit pair, and caches each service interface it creates.
 */
package com.calvofen.sdk.services.conference.information;

import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.events.v2.AudioStateEvent;
import com.calvofen.sdk.events.v2.VideoStateEvent;
import com.calvofen.sdk.events.v3.MicrophoneStateEvent;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.audio.ParticipantPosition;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.ListenType;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.services.media.MicrophoneState;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import static com.calvofen.sdk.services.media.MediaState.STOPPED;
import static com.calvofen.sdk.services.media.MicrophoneState.MUTED;

/**
 * One instance per conference id; the Conference model is created with a back reference to this
 * object.
 */
public class ConferenceInformation {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());
    /**
     * Starts UNINITIALIZED; the only transition made inside this class is to LEFT, in
     * cleanConference.
     */
    private ConferenceStatus state = ConferenceStatus.UNINITIALIZED;
    private boolean mOwnVideoStarted = false;
    private boolean spatialAudio = false;
    //if requested
    private OkHttpClient client;
    /**
     * Built once in getService from the client; holds separate restapi and telemetry instances.
     */
    private CalvofenHttp.Clientretrofit retrofits;
    /**
     * Service instances keyed by their interface class; IRestApiTelemetry is registered when
     * retrofits is built, other classes on first request.
     */
    private HashMap<Class<?>, Object> services = new HashMap<>();
    /**
     * Null means no value has been reported yet; the getters then return STOPPED or MUTED, and the
     * next setter call always posts an event.
     */
    private MediaState videoState = null;
    private MediaState audioState = null;
    private MicrophoneState muteState = null;
    private boolean telecomMode = false;
    private ConferenceParticipantType participantType = ConferenceParticipantType.NORMAL;
    private ListenType listenType = ListenType.REGULAR;
    private Map<String, String> participantIdsCached = new HashMap<>();
    private List<Participant> mLastInvitationReceived = new ArrayList<>();
    private Conference mConference;
    private LocalConferenceType mConferenceType = LocalConferenceType.NONE;
    private boolean mOwnScreenShareStarted = false;
    /**
     * Positions keyed by participant id; entries are removed only by cleanConference.
     */
    private HashMap<String, ParticipantPosition> mPositions = new HashMap<>();
    private final VideoForwarding videoForwardingStrategyParameters = new VideoForwarding();
    //security
    private AccessToken accessToken;

    private ConferenceInformation() {
        // The Conference needs this object at construction, so it is created before any id is
        // assigned.
        mConference = new Conference(this);
    }

    public ConferenceInformation(String conferenceId) {
        this();
        mConference.setConferenceId(conferenceId);
    }

    public ParticipantPosition getPosition(Participant participant) {
        return getPosition(participant.getId());
    }

    /**
     * An unknown id yields a fresh (0.0, 0.0) position that is not stored, so changes to it are
     * lost unless passed back to setPosition.
     */
    public ParticipantPosition getPosition(String id) {
        ParticipantPosition position = mPositions.get(id);
        return null != position ? position : new ParticipantPosition(0.0, 0.0);
    }

    public void setPosition(Participant participant, ParticipantPosition position) {
        setPosition(participant.getId(), position);
    }

    public void setPosition(String participant, ParticipantPosition position) {
        this.mPositions.put(participant, position);
    }

    /**
     * is active own video immediately (request started or video stopped)
     */
    public void setRequestedOwnVideo(boolean active) {
        logger.d("setRequestedOwnVideo: " + active);
        mOwnVideoStarted = active;
    }

    /**
     * Check if own video is started or should started.
     *
     * @return true if video started, false otherwise.
     */
    public boolean isOwnVideoStarted() {
        logger.d("isOwnVideoStarted: " + mOwnVideoStarted);
        return mOwnVideoStarted;
    }

    public void setConferenceParticipantType(final ConferenceParticipantType type) {
        participantType = type;
        // The conference model gets the same type so the local participant entry matches this
        // field.
        mConference.updateLocalParticipantType(type);
    }

    public boolean isBroadcaster() {
        return ConferenceParticipantType.BROADCASTER.equals(participantType);
    }

    public boolean isListener() {
        return ConferenceParticipantType.LISTENER.equals(participantType);
    }

    public boolean isRtsListener() {
        // Needs both conditions: a LISTENER with REGULAR listen type returns false, a LISTENER
        // with MIXED returns true.
        return isListener() && ListenType.MIXED == listenType;
    }

    /**
     * Cache the ids of a list of RestParticipant and update the conference participants with them.
     *
     * @param participants The participants to convert
     */
    public void participantsToConferenceParticipants(List<RestParticipant> participants, ParticipantFactory participantFactory) {
        // A null list is ignored; the id cache and the conference participants stay unchanged.
        if (null != participants) {
            Map<String, String> cached = getParticipantIdsCached();
            for (RestParticipant participant : participants)
                cached.put(participant.getExternalId(), participant.getExternalId());
            getConference().updateRestParticipants(participants, participantFactory);
        }
    }

    public MediaState getVideoState() {
        return Opt.of(videoState).or(STOPPED);
    }

    public MediaState getAudioState() {
        return Opt.of(audioState).or(STOPPED);
    }

    public MicrophoneState getMuteState() {
        return Opt.of(muteState).or(MUTED);
    }

    public Set<ConferencePermission> getConferencePermissions() {
        // With a token, permissions come from its body; without one, every ConferencePermission
        // value is returned as a new set.
        if (null != accessToken) return accessToken.getBody().getAuthorities();

        return new HashSet<>(Arrays.asList(ConferencePermission.values()));
    }

    public List<Participant> getParticipants() {
        return getConference().getParticipants();
    }

    @Override
    public String toString() {
        return "ConferenceInformation{" +
                "Conference='" + mConference + '\'' +
                '}';
    }

    //region some must not be visible / private methods

    void setVideoState(MediaState state, EventBus eventBus) {
        // Example: null then STARTED posts; a second STARTED does not; then STOPPED posts again.
        boolean send = videoState == null || !videoState.equals(state);
        videoState = state;
        if (send) {
            eventBus.post(new VideoStateEvent(getConference(), state));
        }
    }

    void cleanVideoState(EventBus eventBus) {
        // Null or STOPPED gives false, so no event is posted for a stream that never started or
        // already stopped.
        boolean canPostClean = Opt.of(videoState)
                .then(it -> !it.equals(STOPPED))
                .or(false);

        // Cleared before posting, so a later setVideoState with any value posts again, even
        // STOPPED.
        this.videoState = null;
        if (canPostClean)
            eventBus.post(new VideoStateEvent(getConference(), STOPPED));
    }

    /**
     * Same change-only posting rule as the video state.
     */
    void setAudioState(MediaState state, EventBus eventBus) {
        boolean send = audioState == null || !audioState.equals(state);
        audioState = state;
        if (send) {
            eventBus.post(new AudioStateEvent(getConference(), state));
        }
    }

    void cleanAudioState(EventBus eventBus) {
        // Posts STOPPED only when the last audio state was known and not already STOPPED.
        boolean canPostClean = Opt.of(audioState)
                .then(it -> !it.equals(STOPPED))
                .or(false);

        this.audioState = null;
        if (canPostClean)
            eventBus.post(new AudioStateEvent(getConference(), STOPPED));
    }

    /**
     * Same change-only rule; MicrophoneStateEvent takes the state first and the conference second.
     */
    void setMuteState(MicrophoneState state, EventBus eventBus) {
        boolean send = muteState == null || !muteState.equals(state);
        muteState = state;
        if (send) {
            eventBus.post(new MicrophoneStateEvent(state, getConference()));
        }
    }

    void cleanMuteState(EventBus eventBus) {
        // Posts MUTED only when the last known mute state was something other than MUTED.
        boolean canPostClean = Opt.of(muteState)
                .then(it -> !it.equals(MUTED))
                .or(false);

        this.muteState = null;
        if (canPostClean)
            eventBus.post(new MicrophoneStateEvent(MUTED, getConference()));
    }

    public void setConferenceAccessToken(AccessToken token) {
        this.accessToken = token;

        // The conference is marked protected exactly when a token is present; passing null clears
        // both.
        mConference.setProtected(token != null);
    }

    void cleanConference(EventBus eventBus) {
        // The conference model is cleaned before the state events are posted, so listeners see an
        // already-cleaned conference.
        mConference.cleanConference();
        cleanVideoState(eventBus);
        cleanAudioState(eventBus);
        cleanMuteState(eventBus);

        mPositions.clear();
        // Replaced with an empty list rather than null, so getVideoParticipants and
        // isVideoPossiblyEnabled see no ids.
        videoForwardingStrategyParameters.setVideoParticipants(new ArrayList<>());
        setRequestedOwnVideo(false);
        setScreenShareOn(false);
        // Set last, after all resets and events.
        setConferenceState(ConferenceStatus.LEFT);
    }

    <T> T getService(CalvofenHttp http, Class<T> kls) {
        // Returns null at any failed step, so callers must handle a null service.
        if (!http.isInitialized()) {
            logger.d("get service returning null = http layer not ready");
            return null;
        }

        if (null == client) {
            // The lambda reads accessToken each time it is invoked, so a token set after the
            // client is built is seen by later invocations; with no token it yields null.
            client = http.createClient(() -> {
                return Opt.of(accessToken)
                        .then(AccessToken::getTokenString)
                        .orNull();
            });

            // Nothing is cached on failure, so the next call tries to create the client again.
            if (null == client) {
                logger.d("get service returning null = no client defined");
                return null;
            }
        }


        // Built once per instance from the cached client; later calls reuse it.
        if (null == retrofits) {
            retrofits = http.createClientRetrofits(client);
            if (null == retrofits) {
                logger.d("get service returning null = no retrofit instances valid");
                return null;
            }

            // The telemetry interface comes from the telemetry instance, while every other class
            // comes from restapi below.
            services.put(IRestApiTelemetry.class, retrofits.telemetry.create(IRestApiTelemetry.class));
        }

        // A key that maps to null falls through and the service is created and stored again.
        if (services.containsKey(kls)) {
            Object object = services.get(kls);
            if (null != object) return (T) object;
            //and continue with creation
        }

        // Example: the first request for some interface creates it here and stores it; the next
        // request returns the stored instance.
        T object = retrofits.restapi.create(kls);
        services.put(kls, object);
        return object;
    }

    //endregion

    //region simple methods with no logic only get / set

    public Conference getConference() {
        return mConference;
    }

    public ConferenceParticipantType getConferenceParticipantType() {
        return participantType;
    }

    public ConferenceStatus getConferenceState() {
        return state;
    }

    public LocalConferenceType getConferenceType() {
        return mConferenceType;
    }

    /**
     * Get the last list of all invitations received.
     *
     * @return the list of all participants
     * @deprecated since 3.6
     */
    @DeprecatedSince("3.6")
    @Deprecated
    public List<Participant> getLastInvitationReceived() {
        return mLastInvitationReceived;
    }

    public ListenType getListenType() {
        return listenType;
    }

    /**
     * @return The participants cached
     * @deprecated since 3.6
     */
    @Deprecated
    @DeprecatedSince("3.6")
    public Map<String, String> getParticipantIdsCached() {
        return participantIdsCached;
    }

    /**
     * get the video forwarding parameters
     *
     * @return the video forwarding parameters
     */
    public VideoForwarding getVideoForwarding() {
        return videoForwardingStrategyParameters;
    }

    public boolean isScreenShareOn() {
        return mOwnScreenShareStarted;
    }

    public boolean isSpatialAudio() {
        return spatialAudio;
    }

    public boolean isTelecomMode() {
        return telecomMode;
    }

    /**
     * No transition checks; any status may replace any other.
     */
    public void setConferenceState(ConferenceStatus state) {
        this.state = state;
    }

    public void setConferenceType(LocalConferenceType mConferenceType) {
        this.mConferenceType = mConferenceType;
    }

    public void setListenType(ListenType listenType) {
        this.listenType = listenType;
    }

    public void setScreenShareOn(boolean onOff) {
        mOwnScreenShareStarted = onOff;
    }

    public void setSpatialAudio(boolean enabled) {
        this.spatialAudio = enabled;
    }

    public void setTelecomMode(boolean telecomMode) {
        this.telecomMode = telecomMode;
    }
    // endregion
}
