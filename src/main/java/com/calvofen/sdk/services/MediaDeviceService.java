/*
 * Owns the media engine environment and the MediaSDK used in a conference, and sends camera, video
 * sink and audio processing calls to them. The environment is built lazily by
 * attemptToCreateMediaEngineEnvironment the first time it is needed, and it stays null if the
 * device cannot build it, so each method that depends on it checks for null first. createMedia
 * initializes the environment with the access token, then builds and inits the MediaSDK, which
 * start, stop and releaseMedia then drive. releaseMedia always stops first, then clears the field
 * before releasing. The constructor registers a ViewFactory media provider that sends the views'
 * EGL, attach and front-camera queries back into this service.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaEngineEnvironment;
import com.calvofen.android.media.MediaEngineNativeWrapper;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.LocalInputAudioCallback;
import com.calvofen.android.media.stream.LocalInputAudioProcessor;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.CameraSwitchErrorEvent;
import com.calvofen.sdk.events.CameraSwitchSuccessEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.camera.CameraCapturerProvider;
import com.calvofen.sdk.media.camera.CameraContext;
import com.calvofen.sdk.media.camera.CameraEnumeratorLollipopWrapper;
import com.calvofen.sdk.services.media.DefaultVideoAdapter;
import com.calvofen.sdk.services.media.VideoAdapter;
import com.calvofen.sdk.services.media.VideoSinkHolder;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfigurationDvc;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.Validate;
import com.calvofen.sdk.views.ViewFactory;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public class MediaDeviceService extends AbstractCalvofenService {

    private final static CalvofenLogger Logger = new CalvofenLogger("MediaDeviceService");
    /**
     * Three-state override for DVC debug logging: null means it was never set, and once
     * enableDvcDebugLogs sets it, it cannot change again.
     */
    private static Boolean enableDvcDebugLogs = null;

    /**
     * Only the first call stores the value and returns true; each later call leaves it as it is
     * and returns false. The value is only read in onCheckForInitialTelemetryConfiguration, so it
     * must be set before the environment is configured to have any effect.
     */
    public static boolean enableDvcDebugLogs(boolean enable) {
        if (null != enableDvcDebugLogs) return false;
        enableDvcDebugLogs = enable;
        return true;
    }

    private CameraCapturerProvider defaultCapturerProvider;

    /**
     * Holds one holder per distinct video sink. A copy-on-write list lets stop and getOrCreate
     * iterate without a ConcurrentModificationException while other threads add holders.
     */
    private CopyOnWriteArrayList<VideoSinkHolder> videoSinkHolders;

    /**
     * Assigned in createMedia's init chain and cleared again by releaseMedia; hasMedia and the
     * noise reduction methods decide their result from this field.
     */
    private MediaSDK media;

    private MediaEngineEnvironment mediaEngineEnvironment;

    private CameraContext enumerator;

    private VideoAdapter videoAdapter;

    /**
     * Read only when the environment is first constructed, so changing it later does not affect an
     * environment that already exists.
     */
    private boolean enableLowLatencyMode = false;

    public MediaDeviceService(SdkEnvironmentHolder environmentHolder) {
        super(environmentHolder);
        defaultCapturerProvider = new CameraCapturerProvider(environmentHolder.getApplicationContext());
        this.videoSinkHolders = new CopyOnWriteArrayList<>();
        this.enumerator = new CameraEnumeratorLollipopWrapper(environmentHolder.getApplicationContext());
        // The front camera is the default until a camera switch reports a different facing.
        this.enumerator.setDefaultCameraFront(true);

        ViewFactory.set(new ViewFactory.MediaProvider() {
            @Override
            public EglBase.Context getEglContext() {
                return MediaDeviceService.this.getEglContext();
            }

            @Override
            public boolean hasMedia() {
                return MediaDeviceService.this.hasMedia();
            }

            @Override
            public boolean isLocalFrontFacingCameraStream(MediaStream stream) {
                // Returns true only for a Camera stream that has video tracks, whose peer id
                // equals the local participant id, and whose current capturer name the enumerator
                // reports as front-facing. A null stream, any other type or a remote peer gives
                // false.
                SessionService service = getSDKService(SessionService.class);
                String participantId = service.getParticipantId();

                if (null != stream && MediaStreamType.Camera.equals(stream.getType())) {
                    if (!stream.videoTracks().isEmpty() && null != stream.peerId()) {
                        if (stream.peerId().equals(participantId)) {
                            CameraCapturerProvider provider = getVideoCapturerProvider(stream.getType());
                            String currentCapturerName = provider.getCurrentCapturerName();
                            return MediaDeviceService.this.enumerator.isFrontFacing(currentCapturerName);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean attachMediaStream(MediaStream stream, VideoSink videoSink) {
                return MediaDeviceService.this.attachMediaStream(stream, videoSink);
            }

            @Override
            public void unAttachMediaStream(VideoSink videoSink) {
                MediaDeviceService.this.unAttachMediaStream(videoSink);
            }
        });

        setVideoAdapter(new DefaultVideoAdapter());
    }

    /**
     * Creates the environment if needed, then configures DVC from the telemetry config; a null
     * config or missing DVC section gives dvcEnabled false.
     */
    void onCheckForInitialTelemetryConfiguration(TelemetryConfiguration config) {
        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment) return;

        boolean dvcEnabled = Opt.of(config)
                .then(TelemetryConfiguration::getDvc)
                .then(TelemetryConfigurationDvc::isEnabled)
                .or(false);
        boolean isDebug = "debug".equals(Opt.of(config)
                .then(TelemetryConfiguration::getDvc)
                .then(TelemetryConfigurationDvc::getLogLevel)
                .orNull());

        Logger.d("onCheckForInitialTelemetryConfiguration: isDebug:= " + isDebug + " dvcEnabled := " + dvcEnabled);
        // Debug output is turned on only when DVC is enabled and either the log level is exactly
        // "debug" or the static override is true. Example: DVC enabled, level "info", override
        // true gives configure(true, true); DVC disabled always gives configure(false, false).
        final boolean allowDebug = isDebug || (null != enableDvcDebugLogs && enableDvcDebugLogs);
        mediaEngineEnvironment.configure(dvcEnabled, dvcEnabled && allowDebug);
    }

    public EglBase.Context getEglContext() {
        // Returns null when there is no media or when media has no EGL base.
        return Opt.of(media).then(MediaEngine::getEglBase).then(EglBase::getEglBaseContext).orNull();
    }

    /**
     * Returns false when there is no media or the sink is null. The sink's holder is unattached
     * first, then attached to the new stream, so reattaching a sink replaces what it was showing.
     */
    public boolean attachMediaStream(MediaStream AMediaStream, VideoSink AVideoSink) {
        if (null == media) return false;

        VideoSinkHolder holder = getOrCreate(AVideoSink);
        if (null == holder) return false;

        unAttachMediaStream(AVideoSink);

        holder.attach(media, AMediaStream);
        return true;
    }

    /**
     * A sink that has no holder yet gets a new one registered here. The media field is passed on
     * as it is, even when it is null.
     */
    public boolean unAttachMediaStream(VideoSink AVideoSink) {
        VideoSinkHolder holder = getOrCreate(AVideoSink);
        if (null == holder) return false;

        holder.unattach(media);
        return true;
    }

    /**
     * Returns false instead of throwing when no media exists; true only means the mode was handed
     * to the engine.
     */
    public boolean setNoiseReduction(boolean enable) throws MediaEngineException {
        if (null != media) {
            media.setDNRMode(enable);
            return true;
        }

        return false;
    }

    public boolean isNoiseReductionEnabled() {
        if (null != media)
            return media.isDNREnabled();
        return false;
    }

    public boolean isNoiseReductionRunning() throws MediaEngineException {
        if (null != media) {
            return media.isDNRRunning();
        }
        return false;
    }

    /**
     * A failed switch resolves false instead of rejecting, and both outcomes post an event on the
     * bus. On success, the boolean from the capturer becomes the camera context's default-front
     * flag.
     */
    public Promise<Boolean> switchCamera() {
        return new Promise<>((resolve, reject) -> {
            Validate.notNull(getMedia(), "media");
            defaultCapturerProvider.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    getCameraContext().setDefaultCameraFront(b);
                    getEventBus().post(new CameraSwitchSuccessEvent(b));
                    resolve.call(true);
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    getEventBus().post(new CameraSwitchErrorEvent(errorDescription));
                    resolve.call(false);
                }
            });
        });
    }

    /**
     * Only Camera streams have a capturer provider; every other type returns null.
     */
    public CameraCapturerProvider getVideoCapturerProvider(MediaStreamType type) {
        switch (type) {
            case Camera:
                return defaultCapturerProvider;
            default:
                return null;
        }
    }

    /**
     * The lookup compares each holder with the sink itself through holder.equals. A null sink
     * gives null; any other sink always gets a holder, and a new one is added when none matches.
     */
    private VideoSinkHolder getOrCreate(VideoSink AVideoSink) {
        if (null == AVideoSink) return null;

        for (VideoSinkHolder holder : videoSinkHolders) {
            if (holder.equals(AVideoSink)) return holder;
        }

        VideoSinkHolder holder = new VideoSinkHolder(AVideoSink);
        videoSinkHolders.add(holder);

        return holder;
    }

    /**
     * Returns null when the environment cannot be created on this device.
     */
    File getGlobalLogFile() {
        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment) return null;

        return mediaEngineEnvironment.getGlobalLogFile();
    }

    /**
     * Starts the media engine.
     *
     * @return A promise with the result of starting the media.
     */
    Promise<Boolean> start(boolean shouldConfigureAudioSession, boolean shouldCaptureAudio, boolean shouldCaptureVideo) {
        return new Promise<>(solver -> {
            Logger.d("start()");
            solver.resolve(media.start(shouldConfigureAudioSession, shouldCaptureAudio, shouldCaptureVideo));
        });
    }

    /**
     * Stops the media engine after clearing the video sinks and the camera capturer.
     *
     * @return A promise with the result of stopping the media.
     */
    Promise<Boolean> stop() {
        return new Promise<>(solver -> {
            Logger.d("stop()");

            // Holders that still hold a sink are cleared first. Then every holder and the camera
            // capturer are dropped before the engine is told to stop.
            for (VideoSinkHolder holder : videoSinkHolders) {
                if (holder.hasVideoSink()) holder.clear();
            }

            videoSinkHolders.clear();

            if (null != defaultCapturerProvider) defaultCapturerProvider.clear();

            solver.resolve(media.stop());
        });
    }

    /**
     * Stop runs first, and only after it resolves is the engine taken out of the field and
     * released. The field is cleared before release, so hasMedia already reports false while
     * release is pending. The promise resolves true whatever release returns; a failure in stop or
     * in release rejects it.
     */
    Promise<Boolean> releaseMedia() {
        return new Promise<>(solver ->
                stop().then(isStopped -> {
                    Logger.d("releaseMedia()");
                    MediaEngine mediaEngine = media;
                    this.media = null;

                    (null != mediaEngine ? mediaEngine.release() : Promise.resolve(true))
                            .then(aBoolean -> solver.resolve(true))
                            .error(solver::reject);
                }).error(solver::reject));
    }

    /**
     * Throws at once when the SDK is not initialized, and returns a rejected promise when the
     * environment cannot be created.
     */
    Promise<MediaSDK> createMedia(final Context context, String conferenceId, final StreamListener listener, final boolean mirrorLocalPeer, boolean useP2PConnectionFactory, final boolean equalizeVoicePeaks) {
        Logger.d("createMedia()");

        if (!getSdkEnvironmentHolder().isInitialized()) {
            throw new CalvofenSDKNotInitializedException(VOXEETSDK_INITIALIZED_ERROR);
        }

        // Calling with a null config configures DVC off when the environment is first created
        // here.
        if (null == mediaEngineEnvironment) onCheckForInitialTelemetryConfiguration(null);
        if (null == mediaEngineEnvironment)
            return Promise.reject(new MediaEngineException(MEDIAENGINE_INCOMPATIBILITY_ERROR));

        // The MediaSDK is stored in the field before its init runs, so hasMedia is true while init
        // is pending and stays true if init fails. On success the promise resolves with that
        // stored instance.
        return new Promise<MediaSDK>((mediaSDKResolveSolver) -> mediaEngineEnvironment.initialize(getAccessToken()).then((ThenPromise<Boolean, Object>) media -> {
            this.media = new MediaSDK(mediaEngineEnvironment, context, defaultCapturerProvider, listener, mirrorLocalPeer);
            return this.media.init(mirrorLocalPeer, useP2PConnectionFactory, equalizeVoicePeaks);
        }).then(o -> {
            mediaSDKResolveSolver.resolve(media);
        }).error(mediaSDKResolveSolver::reject));
    }

    /**
     * Without an environment the processor is silently dropped.
     */
    void setLocalInputAudioProcessor(LocalInputAudioProcessor processor) {
        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment) return;
        mediaEngineEnvironment.setLocalInputAudioProcessor(processor);
    }

    /**
     * Returns false only when the environment cannot be created, and true once the callback has
     * been handed over.
     */
    boolean registerLocalInputAudioCallback(LocalInputAudioCallback callback) {
        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment) return false;
        mediaEngineEnvironment.registerLocalInputAudioCallback(callback);
        return true;
    }

    boolean unregisterLocalInputAudioCallback(LocalInputAudioCallback callback) {
        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment) return false;
        mediaEngineEnvironment.unregisterLocalInputAudioCallback(callback);
        return true;
    }

    /**
     * Does nothing when the adapter is null; the constructor installs a DefaultVideoAdapter.
     */
    public void updateSDP(String sdp) {
        if (null != videoAdapter) {
            videoAdapter.updateSDP(sdp);
        }
    }

    @DeprecatedSince("3.7")
    @Deprecated
    public void setComfortNoiseLevel(ComfortNoiseLevel comfortNoiseLevel) throws MediaEngineException {
        // Delegates to AudioService's local audio.
        AudioService audioService = getSDKService(AudioService.class);
        audioService.getLocal().setComfortNoiseLevel(comfortNoiseLevel);

    }

    /**
     * Get the current comfort noise level
     *
     * @return The currently used comfort noise level
     */
    @DeprecatedSince("3.7")
    @Deprecated
    public ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
        AudioService audioService = getSDKService(AudioService.class);
        return audioService.getLocal().getComfortNoiseLevel();
    }

    /**
     * @return the SDP version reported by the native wrapper
     */
    String getSDPVersion() throws MediaEngineException, IllegalStateException {
        // Unlike getCacVersion, this throws when the SDK is not initialized or when the
        // environment cannot be created.
        if (!getSdkEnvironmentHolder().isInitialized()) {
            throw new CalvofenSDKNotInitializedException(VOXEETSDK_INITIALIZED_ERROR);
        }

        attemptToCreateMediaEngineEnvironment();
        if (null == mediaEngineEnvironment)
            throw new MediaEngineException(MEDIAENGINE_INCOMPATIBILITY_ERROR);

        return mediaEngineEnvironment.getNativeWrapper().getSDPVersion();
    }

    public String getCacVersion() {
        // Returns an empty string when no environment exists yet, and never creates one.
        return Opt.of(mediaEngineEnvironment).then(MediaEngineEnvironment::getNativeWrapper).then(MediaEngineNativeWrapper::getCacVersion).or("");
    }


    public String getCacDatabaseVersion() {

        return Opt.of(mediaEngineEnvironment).then(MediaEngineEnvironment::getNativeWrapper).then(MediaEngineNativeWrapper::getCacDatabaseVersion).or("");
    }

    private void attemptToCreateMediaEngineEnvironment() {
        // Returns at once when the environment exists, so a new attempt is made only while it is
        // still null. A MediaEngineException is swallowed and leaves the field null for callers to
        // check.
        if (null != mediaEngineEnvironment) return;

        try {
            mediaEngineEnvironment = new MediaEngineEnvironment(getSdkEnvironmentHolder().getApplicationContext(), enableLowLatencyMode);
        } catch (MediaEngineException e) {
            //the environment stays null when it can't be created on this device
        }
    }

    private static final String VOXEETSDK_INITIALIZED_ERROR = "This method can't be called without an uninitialized SDK";
    private static final String MEDIAENGINE_INCOMPATIBILITY_ERROR = "The MediaEngine environment is invalid. Please check your device compatibility";

    private void setDefaultCameraCapturer(CameraCapturerProvider AProvider) {
        this.defaultCapturerProvider = AProvider;
    }

    public void enableLowLatencyMode(boolean mode) {
        // Must be called before the environment is first created to have any effect.
        this.enableLowLatencyMode = mode;
    }

    public CameraContext getCameraContext() {
        return enumerator;
    }

    public MediaSDK getMedia() {
        return media;
    }

    public boolean hasMedia() {
        return null != media;
    }

    public void setVideoAdapter(VideoAdapter adapter) {
        this.videoAdapter = adapter;
    }

    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;
}
