package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.json.VideoPresentationPaused;
import com.calvofen.sdk.json.VideoPresentationPlay;
import com.calvofen.sdk.json.VideoPresentationSeek;
import com.calvofen.sdk.json.VideoPresentationStarted;
import com.calvofen.sdk.json.VideoPresentationStopped;
import com.calvofen.sdk.network.endpoints.IRestApiVideoPresentation;
import com.calvofen.sdk.services.abstracts.AbstractPresentationService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.presentation.PresentationState;
import com.calvofen.sdk.services.presentation.video.VideoPresentation;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracks the conference's video presentations. Pending start, stop, play, pause and seek promises
 * resolve when the matching network event arrives, not when the REST call returns.
 */
public class VideoPresentationService extends AbstractPresentationService<VideoPresentation, IRestApiVideoPresentation> {

    /**
     * Each list holds the solvers waiting for one kind of event. Each event handler passes only
     * its own list to tryUnlock.
     */
    private List<Solver<VideoPresentation>> mCachePausedSolvers = new ArrayList<>();

    private List<Solver<VideoPresentation>> mCacheStartedSolvers = new ArrayList<>();

    private List<Solver<VideoPresentation>> mCacheStoppedSolvers = new ArrayList<>();

    private List<Solver<VideoPresentation>> mCachePlaySolvers;

    private List<Solver<VideoPresentation>> mCacheSeekSolvers;

    public VideoPresentationService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);

        mCachePausedSolvers = new ArrayList<>();
        mCachePlaySolvers = new ArrayList<>();
        mCacheSeekSolvers = new ArrayList<>();

        registerEventBus();
    }

    @Override
    protected IRestApiVideoPresentation service() {
        return getWebService(IRestApiVideoPresentation.class);
    }


    /**
     * @internal
     * @hidden
     * <p>
     * event dispatched from the network event, internal only
     *
     * @param event the causing event
     */
    void onInternalServiceEvent(VideoPresentationStarted event) {
        // An unknown key gives a new VideoPresentation with an empty url. It is not stored until
        // this started handler adds it.
        VideoPresentation presentation = getPresentationInformation(event.key);

        presentation.url = event.url;
        presentation.conferenceId = event.conferenceId;

        presentations.add(presentation);

        presentation.state = PresentationState.STARTED;
        presentation.lastSeekTimestamp = event.timestamp;
        presentation.setParticipantId(event.participantId);

        // Listeners receive the raw event before any pending promise is resolved.
        getEventBus().post(event);

        tryUnlock(presentation, mCacheStartedSolvers);
    }

    /**
     * @internal
     * @hidden
     * <p>
     * event dispatched from the network event, internal only
     *
     * @param event the causing event
     */
    void onInternalServiceEvent(VideoPresentationStopped event) {
        // For an unknown key this builds a detached instance. Removing it then takes nothing out,
        // but waiting stop solvers are still unlocked with it.
        VideoPresentation presentation = getPresentationInformation(event.key);
        presentation.state = PresentationState.STOP;

        presentations.remove(presentation);

        getEventBus().post(event);
        tryUnlock(presentation, mCacheStoppedSolvers);
    }

    /**
     * @internal
     * @hidden
     * <p>
     * event dispatched from the network event, internal only
     *
     * @param event the causing event
     */
    void onInternalServiceEvent(VideoPresentationPaused event) {
        VideoPresentation presentation = getPresentationInformation(event.key);
        presentation.state = PresentationState.PAUSED;
        presentation.lastSeekTimestamp = event.timestamp;

        getEventBus().post(event);
        tryUnlock(presentation, mCachePausedSolvers);
    }

    /**
     * @internal
     * @hidden
     * <p>
     * event dispatched from the network event, internal only
     *
     * @param event the causing event
     */
    void onInternalServiceEvent(VideoPresentationPlay event) {
        // Play, pause and seek only update the state and timestamp of the presentation found by
        // key. The presentations list is left unchanged.
        VideoPresentation presentation = getPresentationInformation(event.key);
        presentation.state = PresentationState.PLAY;
        presentation.lastSeekTimestamp = event.timestamp;

        getEventBus().post(event);
        tryUnlock(presentation, mCachePlaySolvers);
    }

    /**
     * @internal
     * @hidden
     * <p>
     * event dispatched from the network event, internal only
     *
     * @param event the causing event
     */
    void onInternalServiceEvent(VideoPresentationSeek event) {
        VideoPresentation presentation = getPresentationInformation(event.key);
        presentation.state = PresentationState.SEEK;
        presentation.lastSeekTimestamp = event.timestamp;

        getEventBus().post(event);
        tryUnlock(presentation, mCacheSeekSolvers);
    }

    //region internal error management

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        // On leaving, any presentation still marked STARTED is closed through the same path as a
        // received stopped event.
        if (event.state == ConferenceStatus.LEFT) {
            // A null conference falls back to an empty id instead of throwing.
            stopAll(null != event.conference ? event.conference.getId() : "");
        }
    }

    /**
     * Only presentations in STARTED state are stopped; paused, playing or seeking ones are left as
     * they are. Each stop goes through the stopped handler, so listeners and pending stop promises
     * see it.
     */
    void stopAll(String conferenceId) {
        for (VideoPresentation presentation : presentations) {
            if (conferenceId.equals(presentation.conferenceId) && PresentationState.STARTED.equals(presentation.state)) {
                onInternalServiceEvent(new VideoPresentationStopped(presentation.conferenceId, presentation.getParticipantId(), presentation.key));
            }
        }
    }

    //endregion

    /**
     * Starts video presentation for given conference. In order to start the presentation, provide url of multimedia resource.
     *
     * @param url multimedia resource URL.
     * @return returns a {@link Promise}. When the video is ready to be played on the client side, so {@link VideoPresentationStarted} event is being sent, the Promise
     * is resolved by the SDK.
     */
    public Promise<VideoPresentation> start(String url) {
        // Participants who joined as listeners are rejected at once, with no network call. Missing
        // conference information counts as "not a listener".
        if (Opt.of(getConferenceInformationHolder().getCurrentConferenceInformation()).then(ConferenceInformation::isListener).or(false)) {
            return new Promise<>(solver -> Promise.reject(solver, new IllegalStateException("Not possible when joined as listener")));
        }

        // The HTTP response alone does not resolve this promise. The solver waits in
        // mCacheStartedSolvers until VideoPresentationStarted is handled.
        return createPromise((webService, solver) -> {
            IRestApiVideoPresentation.VideoPresentationUrl body = new IRestApiVideoPresentation.VideoPresentationUrl(url);
            consumeInternalCall(solver, mCacheStartedSolvers,
                    internalCall(webService.startVideoPresentation(getConferenceId(), body)));
        });
    }

    /**
     * Stop video presentation for given conference.
     *
     * @return returns a {@link Promise}. When the video does not appear on the clients-side, so {@link VideoPresentationStopped} event is being sent, the Promise
     * is resolved by the SDK.
     */
    public Promise<VideoPresentation> stop() {
        // Listeners are rejected here as in start, before any request is sent.
        if (Opt.of(getConferenceInformationHolder().getCurrentConferenceInformation()).then(ConferenceInformation::isListener).or(false)) {
            return new Promise<>(solver -> Promise.reject(solver, new IllegalStateException("Not possible when joined as listener")));
        }

        return createPromise((webService, solver) -> {
            consumeInternalCall(solver, mCacheStoppedSolvers,
                    internalCall(webService.stopVideoPresentation(getConferenceId())));
        });
    }

    /**
     * Plays video for given conference from last pause request (ie under all normal circumstances, last time when {@link VideoPresentationService#pause(long)}
     * was called and successfully executed). If video cannot start for some reason, please call {@link VideoPresentationService#seek(long)} first.
     *
     * @return returns a {@link Promise}. When the SDK has acknowledged the play state, sent back through {@link VideoPresentationPlay} event from the backend.
     */
    public Promise<VideoPresentation> play() {
        // Unlike start and stop, play, pause and seek do not check the listener role.
        return createPromise((webService, solver) -> {
            consumeInternalCall(solver, mCachePlaySolvers,
                    internalCall(webService.playVideoPresentation(getConferenceId())));
        });
    }

    /**
     * Pauses video for given conference, with a given timestamp.
     * <p>
     * For instance, if you wish to set a timebar on the user interface, it must be done with setting a timestamp. Remember to call this method
     * before accessing {@link VideoPresentationService#play()}.
     *
     * @return returns a {@link Promise}. When the SDK has acknowledged the pause state, sent back through {@link VideoPresentationPaused} event from the backend.
     */
    public Promise<VideoPresentation> pause(long offset) {
        return createPromise((webService, solver) -> {
            // Pause sends the offset in the same body type that seek uses.
            IRestApiVideoPresentation.VideoPresentationSeek body = new IRestApiVideoPresentation.VideoPresentationSeek(offset);
            consumeInternalCall(solver, mCachePausedSolvers,
                    internalCall(webService.pauseVideoPresentation(getConferenceId(), body)));
        });
    }

    /**
     * Skips video for given conference, from current time in video to a given timestamp. This allows to skipthrough large parts of video without
     * having to consume them. Remember to call this method before accessing {@link VideoPresentationService#pause(long)} to avoid getting
     * a negative result.
     */
    public Promise<VideoPresentation> seek(long offset) {
        return createPromise((webService, solver) -> {
            IRestApiVideoPresentation.VideoPresentationSeek body = new IRestApiVideoPresentation.VideoPresentationSeek(offset);
            consumeInternalCall(solver, mCacheSeekSolvers,
                    internalCall(webService.seekVideoPresentation(getConferenceId(), body)));
        });
    }


    /**
     * Get Presentation Object related to current presentation
     */
    public VideoPresentation getCurrentPresentation() {
        // Returns the first presentation not in STOP state, in insertion order, as
        // presentation.clone() instead of the stored instance. Returns null when there is none.
        for (VideoPresentation presentation : presentations) {
            if (!PresentationState.STOP.equals(presentation.state)) {
                return presentation.clone();
            }
        }
        return null;
    }

    /**
     * Matches on key only. The fallback object is not added to presentations.
     */
    private VideoPresentation getPresentationInformation(String key) {
        for (VideoPresentation info : presentations) {
            if (key.equals(info.key)) return info;
        }

        return new VideoPresentation(key, "");
    }

}
