/*
 * Wraps the native media engine behind a Java API that covers capture, muting, DNR, statistics,
 * peer-connection signalling and video rendering, with every native call going through the wrapper
 * taken from the environment. Three lifecycle states gate almost every call: initialized (reported
 * by the native wrapper), stopped (set by stop, cleared by init and start) and released (set once
 * by release). Failed checks are logged and turned into false, 0, null, an exception or a rejected
 * promise, depending on the method. The Promise-returning operations are handed to a PromiseQueue
 * and their native work is posted either to the environment looper or to a process-wide "SDK"
 * handler thread. Camera and screen-share capture build a SurfaceTextureHelper and a native-backed
 * VideoSource, and a VideoSink-to-renderer map holds the native render handles. Native callbacks
 * come back through the on* methods, which wrap handles in MediaStream objects and forward them to
 * the StreamListener.
 */
package com.calvofen.android.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.Mode;
import com.calvofen.android.media.capture.audio.VoiceFont;
import com.calvofen.android.media.capture.audio.noise.StandardNoiseReduction;
import com.calvofen.android.media.client.ZippedStateDump;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.errors.PeerConnectionDisconnectedError;
import com.calvofen.android.media.errors.PeerConnectionFailedError;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.android.media.utils.DvcStats;
import com.calvofen.android.media.utils.MediaStats;
import com.calvofen.android.media.utils.PeerConnectionState;
import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.android.media.utils.VideoSourceWrapper;
import com.calvofen.promise.Promise;
import com.calvofen.promise.PromiseQueue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.audio.WebRtcOverrideRecordThread;
import org.webrtc.voiceengine.WebRtcAudioManager;

/*
    MediaEngine is the java interface over the native media engine (accessed through MediaEngineNativeWrapper).
    Subclasses provide the EGL and session/ICE callbacks.
 */
public abstract class MediaEngine {

    /**
     * Inner (non-static) class, so it reads the enclosing engine's released flag and nativeWrapper
     * directly. The constructor creates exactly one instance, and getAudioCapture hands it out.
     */
    public class NativeAudioCapture {

        protected NativeAudioCapture(){}

        /**
         * manually set the audioCaptureMode.
         * @param audioCaptureMode
         *
         * @throws MediaEngineException
         */
        public void set(AudioCaptureMode audioCaptureMode) throws MediaEngineException {
            // Initialization is checked before released, so an engine whose native side no longer
            // reports initialized gets the "not initialized" message. Unlike most outer methods,
            // this throws instead of returning false.
            if (isInitialized()) {
                if (!released) {
                    nativeWrapper.setAudioCaptureMode(audioCaptureMode);
                }
                else {
                    throw new MediaEngineException("AudioCaptureMode#set while released");
                }
            }
            else {
                throw new MediaEngineException("AudioCaptureMode#set while not initialized");
            }
        }

        /**
         * get the current audioCaptureMode
         * @return audioCaptureMode to be used in {@link #set(AudioCaptureMode)}
         *
         * @throws MediaEngineException
         */
        public AudioCaptureMode get() throws MediaEngineException {
            // Same check order as set. The returned value can be passed straight back to set, and
            // isTransparentMode reads its mode field.
            if (isInitialized()) {
                if (!released) {
                    return nativeWrapper.getAudioCaptureMode();
                }
                else {
                    throw new MediaEngineException("AudioCaptureMode#get while released");
                }
            }
            else {
                throw new MediaEngineException("AudioCaptureMode#get while not initialized");
            }
        }
    }

    /**
     * Log tag for every Log call in this class.
     */
    public static final String TAG = "MediaEngine";

    public static final String DEFAULT_SCREENSHARE_MID = "screenshare";


    /**
     * Thread name passed to SurfaceTextureHelper.create for each capturer, camera or screen share.
     */
    private static final String VIDEO_CAPTURER_THREAD_NAME = "VideoCapturerThread";
    /**
     * Static, so every MediaEngine in the process shares it. The first constructor call creates
     * and starts it, and later engines reuse its looper.
     */
    private static HandlerThread ThreadHandler = null;
    /**
     * Passed to VideoCapturer.initialize when a capturer is started.
     */
    public Context mContext = null;
    protected StreamListener streamListener;
    /**
     * Bound to the shared "SDK" thread. release runs the native teardown on it and schedules
     * renderer cleanup through it.
     */
    protected Handler mHandler;
    /**
     * init, start, stop, release, both fetch methods and createClientDumps hand their work to this
     * queue and return the Promise it gives back.
     */
    protected PromiseQueue mQueue;
    private MediaEngineEnvironment environment;
    /**
     * Taken from the environment once in the constructor. Every native call goes through it, and
     * isInitialized is answered by it.
     */
    private final MediaEngineNativeWrapper nativeWrapper;
    private VideoCapturerProvider videoCapturerProvider;
    /**
     * Set only by checkMasterStream when the native side reports the master stream. Reset by stop,
     * closePeerConnection and managePeerConnection(CLOSE). stopVideo asks the native side to stop
     * video only while it is true.
     */
    private boolean mMasterStreamAdded = false;
    /**
     * Makes createOffer add transceivers only once per connection. It is cleared in the same three
     * places as mMasterStreamAdded.
     */
    private boolean mOffererTransceiversAdded = false;
    /**
     * Set once by release and never cleared, so a released engine cannot be brought back by init
     * or start.
     */
    protected boolean released = false;
    /**
     * Set by stopInternal and cleared by init and start, so unlike released a stopped engine can
     * be restarted.
     */
    protected boolean stopped = false;
    /**
     * Cache of the last value given to setDNRMode, starting at true. isDNREnabled returns this
     * cache, while isDNRRunning asks the native side.
     */
    private boolean isDNREnabled = true;
    /**
     * Mid given to startScreenCapturer, kept so stopScreenCapturer passes the same mid to the
     * native stopScreenShare.
     */
    private String startScreenShareVideoMid = null;

    /**
     * Maps each VideoSink to its native renderer handle, where 0 stands for none.
     * getOrCreateVideoSinkRenderer fills it, and releaseNativeRenderers frees the handles and
     * empties it.
     */
    private HashMap<VideoSink, Long> videoSinks = new HashMap<>();
    /**
     * Last value passed to muteOutput. isOutputMuted returns it without asking the native side.
     */
    private boolean isOutputMuted = false;
    private HashMap<String, Boolean> muted = new HashMap<>();

    /**
     * Non-null exactly while a screen share capture is running, and startScreenCapturer refuses to
     * start a second one while it is set.
     */
    private VideoSourceWrapper videoSourceForCapturerScreenShare = null;
    /**
     * Non-null while the camera capturer is active. startVideo(String) does nothing while it is
     * set, and stopVideo clears it.
     */
    private VideoSourceWrapper videoSourceForCapturerCamera = null;
    /**
     * Each helper is created together with its matching source in initVideoCapturer and disposed
     * together with it in the stop method for that kind.
     */
    private SurfaceTextureHelper surfaceTextureHelperScreenShare = null;
    private SurfaceTextureHelper surfaceTextureHelperCamera = null;

    private final NativeAudioCapture audioCapture;

    /**
     * Runs on the shared "SDK" thread, and the delay is in milliseconds as for
     * Handler.postDelayed.
     */
    protected void postDelayed(Runnable runnable, int delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Only prepares the Java side; the native engine is not set up until init runs. The
     * WebRtcAudioManager and WebRtcOverrideRecordThread calls change static state, so they affect
     * the whole process and not just this instance.
     */
    public MediaEngine(MediaEngineEnvironment environment,
                       Context context,
                       // used to provide a Video-capable android implementation,
                       VideoCapturerProvider videoCapturerProvider,
                       // used to pass stream callbacks
                       StreamListener streamListener,
                       boolean preferMicrophoneDisabled)
    {
        // Created before anything else, so getAudioCapture never returns null.
        this.audioCapture = new NativeAudioCapture();
        this.environment = environment;
        this.nativeWrapper = environment.getNativeWrapper();

        this.videoCapturerProvider = videoCapturerProvider;
        this.mContext = context;

        // Static settings: stereo output is enabled and the device is blacklisted for OpenSL ES
        // audio, for every engine in the process.
        WebRtcAudioManager.setStereoOutput(true);
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);

        //disabled microphone will stop microphone usage at the WebRtc level
        WebRtcOverrideRecordThread.activateMicrophone(!preferMicrophoneDisabled);

        this.streamListener = streamListener;

        // The first engine starts the thread and later engines reuse it; nothing in this class
        // quits it.
        if (ThreadHandler == null) {
            ThreadHandler = new HandlerThread("SDK");
            ThreadHandler.start();
        }

        // Each engine gets its own Handler, but all of them post to the same thread.
        mHandler = new Handler(ThreadHandler.getLooper());
        mQueue = new PromiseQueue();
    }

    /**
     * initialise the MediaEngine.
     * This supposes the MediaEngine is already created
        - initializes the native engine
        - if receiveOnly is set, starts the camera capturer and adds a video track
     *
     * @param useBuiltInAEC
     * @param receiveOnly
     * @param createDefaultVideoMedia
     */
    public Promise<Boolean> init(boolean useBuiltInAEC, boolean receiveOnly, boolean createDefaultVideoMedia) {
        // The native init runs on the environment looper. A false result is turned into an
        // exception, so both failure paths reject the promise and leave stopped untouched. On
        // success stopped is cleared before startVideo runs, because startVideo refuses to work
        // while stopped. When receiveOnly is true the camera capture is started and a video track
        // is added, and the track is added whatever startVideo returns.
        return mQueue.enqueue(solver -> {
            environment.postOnEnvironmentLooper(() -> {
                try {
                    boolean b = nativeWrapper.init(this, createDefaultVideoMedia, useBuiltInAEC);
                    if (!b) {
                        throw new MediaEngineException("An error occurred during init");
                    }
                } catch(Exception e) {
                    // Covers both the thrown MediaEngineException and anything the native init
                    // itself throws.
                    Log.e(TAG, "previously not caught exception :", e);
                    solver.reject(e);
                    return;
                }
                stopped = false;
                if (receiveOnly) {
                    startVideo();
                    nativeWrapper.createAndAddVideoTrack();
                }

                solver.resolve(true);
            });
        }) ;
    }

    /**
     * Answered by the native wrapper rather than a Java field, so it follows the native state.
     */
    public boolean isInitialized() {
        return nativeWrapper.isInitialized();
    }

    /**
     * Has no lifecycle checks of its own and relies on those inside startAudio and startVideo,
     * which return false rather than throw. With receiveOnly set it starts audio capture, and with
     * createDefaultVideoMedia set it starts the camera and adds a video track. The promise
     * resolves true even when those steps fail.
     */
    public Promise<Boolean> start(boolean createDefaultAudioMedia, boolean createDefaultVideoMedia, boolean receiveOnly) {
        return mQueue.enqueue(solver -> {
            environment.postOnEnvironmentLooper(() -> {
                // Cleared first because startAudio and startVideo both refuse to run while
                // stopped.
                stopped = false;

                if (receiveOnly) {
                    try {
                        startAudio();
                    } catch (MediaEngineException e) {
                        // A MediaEngineException from startAudio is only printed, and the video
                        // step and the resolve still run.
                        e.printStackTrace();
                    }
                }

                if (createDefaultVideoMedia) {
                    startVideo();
                    nativeWrapper.createAndAddVideoTrack();
                }

                solver.resolve(true);
            });
        });
    }

    /**
     * The environment builds a new EGL base, and subclasses then receive it through
     * onEglBaseRecreated, so code still holding the old EglBase can switch over.
     */
    private void resetEglContext() {
        environment.resetEglContext();
        onEglBaseRecreated(environment.getEglBase());
    }

    /**
     * Does nothing on a second call because of the stopped flag. It stops screen share first, then
     * the camera, then tells the listener about the shutdown, and only then sets stopped. stop and
     * release both use it.
     */
    private void stopInternal() {
        if (stopped)
            return;
        Log.d(TAG, "stop: releasing ressources");
        stopScreenCapturer();
        stopVideo();
        streamListener.onShutdown();
        stopped = true;
    }

    /**
     * Resolves true in every case, including when already stopped or released. Only a real stop
     * clears the master-stream and transceiver flags, so the next connection adds them again.
     */
    public Promise<Boolean> stop() {
        return mQueue.enqueue(solver -> {
            if (!stopped && !released) {
                stopInternal();
                mMasterStreamAdded = false;
                mOffererTransceiversAdded = false;
                solver.resolve(true);
                return;
            }
            solver.resolve(true);
        });
    }

    /**
     * Calling it twice is harmless, because the second call just resolves true. Capture is stopped
     * and released is set right away on the queue, so later calls are refused even before the
     * native teardown runs. The native release runs on the "SDK" thread, and the promise resolves
     * only after it returns.
     */
    public Promise<Boolean> release() {
        return mQueue.enqueue(solver -> {
            if (released){
                solver.resolve(true);
                return;
            }

            stopInternal();
            released = true;

            mHandler.post(() -> {
                nativeWrapper.release();
                solver.resolve(true);
                // The renderer handles are freed 5000 ms after the native release, on the same
                // thread, which also empties the videoSinks map.
                mHandler.postDelayed(this::releaseNativeRenderers, 5000);
            });
        });
    }

    /**
     * starts the camera capturer
     */
    public boolean startVideo() {
        // Checks run in the order initialized, stopped, released, and the first one that fails
        // logs and returns false. The overload then passes a null mode to the capturer provider.
        if (!isInitialized()) {
            return returnIssue("startVideo while not initialized");
        }
        if (stopped) {
            return returnIssue("startVideo while stopped");
        }
        if (released) {
            return returnIssue("startVideo while released");
        }
        return startVideo(null);
    }

    /**
     * starts a screen share capture from a native (java)webrtc VideoCapturer
     */
    public boolean startScreenCapturer(VideoCapturer videoCapturer, int width, int height, int framerate, String webRTCMid) {
        // Same guard order as startVideo, and each guard failure logs and returns false.
        if (!isInitialized()) {
            return returnIssue("startScreenCapturer while not initialized");
        }
        if (stopped) {
            return returnIssue("startScreenCapturer while stopped");
        }
        if (released) {
            return returnIssue("startScreenCapturer while released");
        }

        // A null capturer, or a screen share that is already running, returns false without
        // logging.
        if (null == videoCapturer || null != videoSourceForCapturerScreenShare) {
            return false;
        }

        // initVideoCapturer stores the new source in videoSourceForCapturerScreenShare, and the
        // check below reads that field to learn whether it worked.
        this.initVideoCapturer(videoCapturer, true /*screen*/, width, height, framerate);

        if (null != videoSourceForCapturerScreenShare) {
            startScreenShareVideoMid = webRTCMid;

            // The native side receives the raw native source handle held in the wrapper, together
            // with the mid that is kept for stopScreenCapturer.
            this.nativeWrapper.startScreenShare(videoSourceForCapturerScreenShare.capturerNativeSource, startScreenShareVideoMid);
            return true;
        }

        //something went wrong
        return false;
    }

    /**
     * Has no lifecycle checks, so stopInternal can call it during stop and release. Teardown order
     * is: stop capture, notify the provider, native stopScreenShare with the stored mid, dispose
     * the capturer, dispose the helper, then clear the source. Returns false when no screen share
     * is active.
     */
    public boolean stopScreenCapturer() {
        if (null != videoSourceForCapturerScreenShare) {
            VideoCapturer videoCapturer = videoSourceForCapturerScreenShare.videoCapturer;

            try {
                // An interruption is only logged, and teardown carries on, so native state and
                // fields are still cleaned up.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }

            try {
                // Any exception from the provider callback is swallowed so that the native stop
                // and disposal still run.
                this.videoCapturerProvider.onVideoCapturerDisposed(videoCapturer);
            } catch (Exception e) {

            }

            nativeWrapper.stopScreenShare(startScreenShareVideoMid);

            videoCapturer.dispose();
            if (null != surfaceTextureHelperScreenShare) {
                surfaceTextureHelperScreenShare.dispose();
                surfaceTextureHelperScreenShare = null;
            }

            videoSourceForCapturerScreenShare = null;

            return true;
        }

        return false;
    }

    /**
     * Frees every non-zero handle and then empties the map, so later getOrCreateVideoSinkRenderer
     * calls create fresh renderers. It is called after release, with a delay, and when
     * managePeerConnection receives CLOSE.
     */
    private void releaseNativeRenderers() {
        // Alias of the same map, not a copy, so the clear below empties the field itself.
        HashMap<VideoSink, Long> localVideoSinks = this.videoSinks;

        for (VideoSink videoSink : localVideoSinks.keySet()) {
            Long videoSinkRenderer = localVideoSinks.get(videoSink);

            //free the renderer
            if (null != videoSinkRenderer && 0 != videoSinkRenderer) {
                nativeWrapper.freeVideoSinkRenderer(videoSinkRenderer);
            }
        }

        localVideoSinks.clear();
    }

    /**
     * initVideoCapturer initializes the capturer, both for Camera and Screen sharing
     * @param videoCapturer
     * @param isScreenShare
     * @param width
     * @param height
     * @param framerate
     */
    private void initVideoCapturer(VideoCapturer videoCapturer, boolean isScreenShare,
                                   int width, int height, int framerate) {
        // Shared by camera and screen share, with the isScreenShare flag choosing which pair of
        // fields is filled.
        SurfaceTextureHelper surfaceTextureHelper = null;

        EglBase.Context eglBaseContext = this.environment.getEglBase().getEglBaseContext();

        // If creation throws, the exception is printed and surfaceTextureHelper stays null, which
        // leads to the retry below.
        try {
            surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURER_THREAD_NAME, eglBaseContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback path: the EGL context is reset, subclasses are told about it, and creation is
        // tried once more with the new context. This second attempt is not wrapped in a try.
        if (null == surfaceTextureHelper) {
            resetEglContext();

            eglBaseContext = this.environment.getEglBase().getEglBaseContext();
            surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURER_THREAD_NAME, eglBaseContext);
        }

        // The native source is created for the given kind and wrapped in an org.webrtc
        // VideoSource, so frames delivered to its CapturerObserver reach the native engine. The
        // raw handle stays in the wrapper for startVideo and startScreenShare.
        long nativeVideoSource = nativeWrapper.createVideoSource(isScreenShare);
        VideoSourceWrapper videoSourceWrapper = new VideoSourceWrapper(videoCapturer,
                new VideoSource(nativeVideoSource),
                nativeVideoSource);

        final CapturerObserver videoSource = videoSourceWrapper.capturerVideoSource.getCapturerObserver();

        // The fields are set before capture starts, so the stop methods can find the capturer and
        // helper to dispose of them.
        if (!isScreenShare) {
            this.videoSourceForCapturerCamera = videoSourceWrapper;
            this.surfaceTextureHelperCamera = surfaceTextureHelper;
        }
        else {
            this.videoSourceForCapturerScreenShare = videoSourceWrapper;
            this.surfaceTextureHelperScreenShare = surfaceTextureHelper;
        }

        // VideoCapturer must be initialized with the helper, context and observer before
        // startCapture is called.
        videoCapturer.initialize(surfaceTextureHelper, mContext, videoSource);
        videoCapturer.startCapture(width, height, framerate);
    }

    /**
     * startVideo creates a camera capturer for the given mode and starts it
     * @param mode
     */
    public boolean startVideo(String mode) {
        // Returns false after a failed guard, when a camera capturer is already active, or when
        // the provider returns a null capturer. Only the guard failures are logged.
        if (!isInitialized()) {
            return returnIssue("startVideo while not initialized");
        }
        if (stopped) {
            return returnIssue("startVideo while stopped");
        }
        if (released) {
            return returnIssue("startVideo while released");
        }
        if (null == videoSourceForCapturerCamera) {
            // The bundle carries the capturer along with the width, height and frame rate that are
            // used for startCapture. The mode string is passed through to the provider unchanged.
            VideoCapturerBundle videoCapturerBundle = this.videoCapturerProvider.createVideoCapturer(mode);
            VideoCapturer videoCapturer = videoCapturerBundle.videoCapturer;
            if (null != videoCapturer) {
                initVideoCapturer(videoCapturer,
                        false /*true for screen*/,
                        videoCapturerBundle.width,
                        videoCapturerBundle.height,
                        videoCapturerBundle.frameRate);
            }
            // The field is only set when initVideoCapturer ran, so a null capturer falls through
            // to false.
            if (null != videoSourceForCapturerCamera) {
                this.nativeWrapper.startVideo(videoSourceForCapturerCamera.capturerNativeSource);
                return true;
            }
        }

        //something went wrong
        return false;
    }

    /**
     * startAudio starts the microphone capture
     *
     * @throws MediaEngineException
     */
    public boolean startAudio() throws MediaEngineException {
        // Guard failures return false rather than throwing, and success is reported as true
        // without any native result.
        if (!isInitialized()) {
            return returnIssue("startAudio while not initialized");
        }
        if (stopped) {
            return returnIssue("startAudio while stopped");
        }
        if (released) {
            return returnIssue("startAudio while released");
        }
        this.nativeWrapper.startAudio();
        return true;
    }

    /**
     * stopAudio stops the microphone capture
     *
     * @throws MediaEngineException
     */
    public boolean stopAudio() throws MediaEngineException {
        // Same guards as startAudio. True means only that the native stop was called.
        if (!isInitialized()) {
            return returnIssue("stopAudio while not initialized");
        }
        if (stopped) {
            return returnIssue("stopAudio while stopped");
        }
        if (released) {
            return returnIssue("stopAudio");
        }

        this.nativeWrapper.stopAudio();
        return true;
    }

    /**
     * setVolume sets the volume for one talker
     * @param talkerId the name of the talker for which the volume must be set
     * @param volume the volume to apply
     * @return the result of the native call
     */
    public boolean setVolume(String talkerId, float volume) throws MediaEngineException {
        // Returns the native wrapper's own result once the guards pass, and false on a guard
        // failure, so the two cases cannot be told apart from the result.
        if (!isInitialized()) {
            return returnIssue("setVolume while not initialized");
        }
        if (stopped) {
            return returnIssue("setVolume while stopped");
        }
        if (released) {
            return returnIssue("setVolume");
        }
        return this.nativeWrapper.setParticipantVolume(talkerId, volume);
    }

    /**
     * setOutputVolume sets the volume globally
     * @param volume
     */
    public boolean setOutputVolume(float volume) throws MediaEngineException {
        // Global counterpart of setVolume, with the same guard order and the same false-on-failure
        // behaviour.
        if (!isInitialized()) {
            return returnIssue("setOutputVolume while not initialized");
        }
        if (stopped) {
            return returnIssue("setOutputVolume while stopped");
        }
        if (released) {
            return returnIssue("setOutputVolume");
        }
        return this.nativeWrapper.setOutputVolume(volume);
    }

    /**
     * stopVideo stops the camera capturer
     */
    public boolean stopVideo() {
        // Has no lifecycle checks, so stopInternal can call it after stop or release. The native
        // stopVideo is called only once the master stream has been added; otherwise only the
        // Java-side capturer and helper are torn down. Returns false when no camera capturer is
        // active.
        if (null != videoSourceForCapturerCamera) {
            VideoCapturer videoCapturer = videoSourceForCapturerCamera.videoCapturer;

            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }

            try {
                this.videoCapturerProvider.onVideoCapturerDisposed(videoCapturer);
            } catch (Exception e) {

            }

            if (mMasterStreamAdded) {
                nativeWrapper.stopVideo();
            }
            videoCapturer.dispose();
            if (null != surfaceTextureHelperCamera) {
                surfaceTextureHelperCamera.dispose();
                surfaceTextureHelperCamera = null;
            }

            videoSourceForCapturerCamera = null;
            return true;
        }

        return false;
    }

    /**
     * attachMediaStream attaches a remote Id/StreamId to a given video sink
     */
    public boolean attachMediaStream(VideoSink videoSink,
                                     MediaStream mediaStream) {
        // After the lifecycle guards, the stream must be non-null and have a non-empty label and
        // peerId, or the call logs and returns false.
        if (!isInitialized()) {
            return returnIssue("attachmediaStream while not initialized");
        }
        if (stopped) {
            return returnIssue("attachMediaStream while stopped");
        }
        if (released) {
            return returnIssue("attachMediaStream while released");
        }
        if (null == mediaStream || TextUtils.isEmpty(mediaStream.label()) || TextUtils.isEmpty(mediaStream.peerId())) {
            Log.d(TAG, "attachMediaStream: invalid attach := " + mediaStream);
            return false;
        }

        // Reuses the renderer already cached for this sink or creates one. A result of 0 means no
        // renderer, and the call returns false.
        long videoSinkRenderer = getOrCreateVideoSinkRenderer(videoSink);

        if (0 == videoSinkRenderer) {
            Log.d(TAG, "attachMediaStream: can't be called for " + videoSink);
            return false;
        }

        Log.d(TAG, "attachMediaStream: calling for " + videoSinkRenderer);
        nativeWrapper.attachMediaStream(mediaStream.peerId(), mediaStream.label(), videoSinkRenderer);

        return true;
    }

    /**
     * unattachMediaStream detaches the stream from the renderer of the given video sink
     * @param videoSink
     */
    public void unattachMediaStream(VideoSink videoSink,
                              MediaStream mediaStream) {

        // This lookup never creates a renderer, and it returns 0 when the engine is not
        // initialized, stopped or released. So a sink that was never attached, or any call after
        // stop, ends here without a native call.
        long videoSinkRenderer = getVideoSinkRenderer(videoSink);

        if (0 == videoSinkRenderer) {
            //no need to go further
            return;
        }
        Log.d(TAG, "unattachMediaStream: calling for " + videoSinkRenderer);

        // Only nulls are rejected here, not empty strings as in attachMediaStream. The renderer
        // stays in the map after detaching and is freed only by releaseNativeRenderers.
        if (0 != videoSinkRenderer && null != mediaStream && null != mediaStream.peerId() && null != mediaStream.label()) {
            nativeWrapper.unAttachMediaStream(mediaStream.peerId(), mediaStream.label(), videoSinkRenderer);
        }
    }

    /**
     * sets the local participant muted
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public void mute() throws MediaEngineException {
        // Unlike the per-participant overload, this one throws, and it does not check stopped, so
        // the local mute can still change after stop.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        this.nativeWrapper.setMute(true);
    }

    /**
     * sets a participant muted
     */
    public boolean mute(String participantId) {
        // Returns false on a guard failure and the native result otherwise. Like the local mute,
        // it does not check stopped.
        if (!isInitialized()) {
            return returnIssue("mute while not initialized");
        }
        if (released) {
            return returnIssue("mute while released");
        }
        return this.nativeWrapper.setMutePeer(participantId, true);
    }

    /**
     * sets the local participant not muted
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public void unMute() throws MediaEngineException {
        // Mirror of mute(): same checks, same exceptions, with false passed to the native setMute.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        this.nativeWrapper.setMute(false);
    }

    /**
     * sets a participant not muted
     */
    public boolean unMute(String participantId) {
        // Mirror of mute(String): same checks, with false passed for the participant.
        if (!isInitialized()) {
            return returnIssue("unMute while not initialized");
        }
        if (released) {
            return returnIssue("unMute while released");
        }
        return this.nativeWrapper.setMutePeer(participantId, false);
    }

    /**
     * @return true if local is muted, false otherwise
     */
    public boolean isMuted() {
        // A guard failure returns false, which looks the same as "not muted".
        if (!isInitialized()) {
            return returnIssue("isMuted while not initialized");
        }
        if (released) {
            return returnIssue("isMuted while released");
        }
        return this.nativeWrapper.isMuted();
    }

    /**
     * @return true if the specific participant is muted, false otherwise
     */
    public boolean isMuted(String userName) {
        // Same as isMuted() but asks the native side about one participant, again with false on a
        // guard failure.
        if (!isInitialized()) {
            return returnIssue("isMuted while not initialized");
        }
        if (released) {
            return returnIssue("isMuted while released");
        }
        return this.nativeWrapper.isPeerMuted(userName);
    }

    /**
     * mutes or unmutes the whole audio output
     */
    public boolean muteOutput(boolean mute) {
        // The cached flag and the audio device module's speaker mute are updated before the native
        // call, so both keep the new value even when the native call returns false.
        if (!isInitialized()) {
            return returnIssue("muteOutput while not initialized");
        }
        if (released) {
            return returnIssue("muteOutput while released");
        }

        isOutputMuted = mute;

        this.environment.getAudioDeviceModule()
                .setSpeakerMute(isOutputMuted);

        return this.nativeWrapper.setMuteOutput(mute);
    }

    /**
     * returns the current output mute state
     */
    public boolean isOutputMuted() {
        // Returns the cached value from the last muteOutput call, not a native query, and false on
        // a guard failure.
        if (!isInitialized()) {
            return returnIssue("isOutputMuted while not initialized");
        }
        if (released) {
            return returnIssue("isOutputMuted while released");
        }
        return isOutputMuted;
    }

    /**
     * sets the audio-capture in transparent mode or not
     *
     * @param transparentModeIsEnabled is a flag to switch 'on/off' transparent mode
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     * @deprecated Prefer to use {@link #getAudioCapture().set(audioCaptureMode)} with {@link com.calvofen.android.media.capture.audio.Mode#UNPROCESSED}.
     *
     * if transparent mode is enabled, the capture uses the unprocessed mode
     */
    @Deprecated
    public void setTransparentMode(boolean transparentModeIsEnabled) throws MediaEngineException {
        // true maps to the unprocessed capture mode. false maps to standard capture with HIGH
        // noise reduction and no voice font, which replaces whatever mode was set before, not just
        // the unprocessed one.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        AudioCaptureMode audioCaptureMode;
        if (transparentModeIsEnabled) {
            audioCaptureMode = AudioCaptureMode.unprocessed();
        } else {
            audioCaptureMode = AudioCaptureMode.standard(StandardNoiseReduction.HIGH, VoiceFont.NONE);
        }

        // Goes through the inner class, so it runs the same initialized and released checks again.
        this.audioCapture.set(audioCaptureMode);
    }

    /**
     * returns the current audio-capture mode
     * @return boolean
     * @deprecated Prefer to use {@link #getAudioCapture().get()} with {@link com.calvofen.android.media.capture.audio.Mode#UNPROCESSED}.
     */
    @Deprecated
    public boolean isTransparentMode() {
        if (!isInitialized()) {
            return returnIssue("isTransparentMode while not initialized");
        }
        if (released) {
            return returnIssue("isTransparentMode while released");
        }
        // Any failure while reading the mode, including the inner class's exceptions, is reported
        // as false.
        try {
            AudioCaptureMode audioCaptureMode = this.audioCapture.get();
            return Mode.UNPROCESSED.equals(audioCaptureMode.mode);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * sets the audio-capture in DNR mode or not
     *
     * @param enableDNRMode is a flag to switch 'on/off' DNRMode mode
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public void setDNRMode(boolean enableDNRMode) throws MediaEngineException {
        // The native call runs before the cache is updated, so if it throws, isDNREnabled keeps
        // the old value.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        nativeWrapper.setDNRMode(enableDNRMode);
        isDNREnabled = enableDNRMode;
    }

    /**
     * Get the DNR preferences
     *
     * @return {@link boolean} shows if DNR is enabled through setDNRMode(boolean)
     */
    public boolean isDNREnabled() {
        // Returns the cached preference, which can differ from the native running state that
        // isDNRRunning reports.
        if (!isInitialized()) {
            return returnIssue("MediaEngine is not initialized");
        }
        if (released) {
            return returnIssue("isDNREnabled whilte released");
        }
        return isDNREnabled;
    }

    /**
     * Get the DNR running status
     *
     * @return {@link boolean}
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public boolean isDNRRunning() throws MediaEngineException {
        // Asks the native side directly, unlike isDNREnabled.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        return nativeWrapper.getDNRStatus();
    }

    /**
     * set DNR's comfort noise level
     *
     * @param level {@link ComfortNoiseLevel}
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public void setComfortNoiseLevel(ComfortNoiseLevel level) throws MediaEngineException {
        // The level is handed straight to the native wrapper, with no check on stopped.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        nativeWrapper.setComfortNoiseLevel(level);
    }

    /**
     * Get Comfort Noise Level set in DNR mode.
     *
     * @return {@link ComfortNoiseLevel}
     * @throws {@link MediaEngineException} is thrown when the MediaEngine is not initialized or has been released already
     */
    public ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
        // Read from the native side, not cached here.
        if (!isInitialized()) {
            throw new MediaEngineException("MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("MediaEngine is released");
        }
        return nativeWrapper.getComfortNoiseLevel();
    }

    /**
     * fills the given map with the talking levels of the participants
     *
     * @param talkingLevels
     */
    public Promise<Boolean> fetchTalkingLevels(ConcurrentHashMap<String, Float> talkingLevels) {
        // The caller's map is filled on the environment looper and the promise resolves after the
        // fill, so the map is written on that thread and read by the caller on another. A
        // not-initialized or released engine rejects with IllegalStateException, and the released
        // case is also logged.
        return mQueue.enqueue(solver -> {
            if (isInitialized()) {
                if (!released) {
                    environment.postOnEnvironmentLooper(() -> {
                        nativeWrapper.fetchTalkingLevels(talkingLevels);
                        solver.resolve(true);
                    });
                }
                else {
                    returnIssue("fetchTalkingLevels");
                    solver.reject(new IllegalStateException("fetchTalkingLevels :: MediaEngine already released"));
                }
            } else {
                solver.reject(new IllegalStateException("fetchTalkingLevels :: MediaEngine not initialized"));
            }
        });
    }

    /**
     * fetchTalkingLevel is used to return the local talking level
     *
     * @return the local talking level, NaN when released
     */
    public Promise<Double> fetchTalkingLevel() {
        // Initialization is checked first and rejects. A released engine that is still reported as
        // initialized resolves with NaN instead of rejecting. The level is read on the environment
        // looper.
        return mQueue.enqueue(solver -> {
            if (isInitialized()) {
                if (!released) {
                    environment.postOnEnvironmentLooper(() -> {
                        solver.resolve(nativeWrapper.fetchTalkingLevel());
                    });
                }
                else {
                    returnIssue("fetchTalkingLevel");
                    solver.resolve(Double.NaN);
                }
            } else {
                solver.reject(new IllegalStateException("fetchTalkingLevel :: MediaEngine not initialized"));
            }
        });
    }

    //return your own MediaStats
    public MediaStats getMediaStats(String conferenceId) {
        // Returns null when not initialized or released, so callers must handle null.
        if (isInitialized() && !released) {
            return nativeWrapper.getMediaStats(conferenceId);
        }
        return null;
    }

    //return your own TelemetryMetrics
    public MediaStats getTelemetryMetrics(String peerId) {
        // Returns null in the same cases as getMediaStats. The peerId is passed through to the
        // native side unchanged.
        if (isInitialized() && !released) {
            return nativeWrapper.getTelemetryMetrics(peerId);
        }
        return null;
    }

    public DvcStats getDvcTelemetryMetrics() {
        // Returns null when not initialized or released.
        if (isInitialized() && !released) {
            return nativeWrapper.getDvcTelemetryMetrics();
        }
        return null;
    }

    public HashMap<DvcAlarm, DvcSeverity> getAlarmsStatus() {
        // Returns null when not initialized or released. Otherwise the map comes from the native
        // wrapper.
        if (isInitialized() && !released) {
            return nativeWrapper.getAlarmsStatus();
        }
        return null;
    }

    //==============================================================================================
    // CONFERENCE SERVICES
    //==============================================================================================

    /**
     * Close the peer connection and reset the master stream and offerer transceivers state.
     */
    public void closePeerConnection() throws MediaEngineException {
        // Clearing both flags lets the next createOffer add transceivers again and lets
        // checkMasterStream report a new master stream. Unlike managePeerConnection(CLOSE), the
        // renderers are left in place.
        if (!isInitialized()) {
            throw new MediaEngineException("The MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("The MediaEngine has already been released");
        }
        this.nativeWrapper.closePeerConnection();

        mMasterStreamAdded = false;
        mOffererTransceiversAdded = false;
    }

    /**
     * Manage peerconnection state when in P2P : Create peerconnection (might be called after manually
     * closing peerconnectoin here), close, ...
     *
     * @param newState
     */
    public void managePeerConnection(String callId,
            PeerConnection.RTCConfiguration config,
            PeerConnectionState newState) throws MediaEngineException {
        if (!isInitialized()) {
            throw new MediaEngineException("The MediaEngine is not initialized");
        }
        if (released) {
            throw new MediaEngineException("The MediaEngine has already been released");
        }
        // The enum name is lowercased with Locale.ROOT, so CLOSE always becomes "close" whatever
        // the device locale is.
        this.nativeWrapper.managePeerConnection(callId, config, newState.name().toLowerCase(Locale.ROOT));

        // On CLOSE the flags are cleared and every cached renderer is freed, so sinks must be
        // attached again to get new renderers.
        if (PeerConnectionState.CLOSE.equals(newState)) {
            mMasterStreamAdded = false;
            mOffererTransceiversAdded = false;

            releaseNativeRenderers();
        }
    }

    /**
     * Check if master audiotracks
     */
    protected  boolean hasAudio() {
        // Returns false on a guard failure and otherwise whatever the native side reports about
        // audio.
        if (!isInitialized()) {
            return returnIssue("hasAudio while not initialized");
        }
        if (released) {
            return returnIssue("hasAudio while released");
        }
        return nativeWrapper.hasAudio();
    }

    /**
     * Check if master stream exists. The master stream is a container for all the audio tracks
     * coming from peers
     */
    protected boolean checkMasterStream() {
        // Returns true only on the call that first sees the master stream. First call: native
        // reports true, the flag is set and true is returned. Every later call returns false early
        // until the flag is cleared. If the native side reports false, the flag stays false and
        // false is returned.
        if (!isInitialized()) {
            return returnIssue("checkMasterStream while not initialized");
        }
        if (released) {
            return returnIssue("checkMasterStream while released");
        }
        if (mMasterStreamAdded)
            return false;

        if (nativeWrapper.checkMasterStream()) {
            mMasterStreamAdded = true;
        }
        return mMasterStreamAdded;
    }

    /**
     * Create an answer for a connection: no renegociation
     */
    public void createAnswer(String callId) throws MediaEngineException {
        // Throws rather than returning false. The answer is created on the native side and this
        // method returns nothing.
        if (!isInitialized()) {
            throw new MediaEngineException("The MediaEngine is not initialized");
        }
        if (stopped) {
            throw new MediaEngineException("The MediaEngine has already been stopped");
        }
        if (released) {
            throw new MediaEngineException("The MediaEngine has already been released");
        }
        this.nativeWrapper.createAnswer(callId);
    }

    /**
     * Create an offer, adding the transceivers on the first call
     */
    public void createOffer(String callId,
            boolean restartFlow,
            boolean isOperatorConnect,
            boolean restartIce) throws MediaEngineException {
        // restartFlow and isOperatorConnect take effect only on the first offer after a reset,
        // because that is the only time transceivers are added. restartIce is passed on every
        // offer.
        if (!isInitialized()) {
            throw new MediaEngineException("The MediaEngine is not initialized");
        }
        if (stopped) {
            throw new MediaEngineException("The MediaEngine has already been stopped");
        }
        if (released) {
            throw new MediaEngineException("The MediaEngine has already been released");
        }
        // The flag is set after addTransceivers returns, so an exception there leaves it false and
        // the next offer tries again.
        if (!mOffererTransceiversAdded) {
            this.nativeWrapper.addTransceivers(callId, restartFlow, isOperatorConnect);
            mOffererTransceiversAdded = true;
        }
        this.nativeWrapper.createOffer(callId, restartIce);
    }

    /**
     * setRemoteDescription is used when the media server sends an answer (or the mesh router) This is
     * called only in Answer mode, we have received the offer from the router sfu // please, be
     * aware that in mesh mode, it can be an offer or an answer
     *
     * @param callId
     * @param sessionId
     * @param type
     * @param sdp
     */
    public String setRemoteDescription(String callId,
            long sessionId,
            String type,
            String sdp) {
        // On a guard failure the returned string is the message built by printException, not a
        // native result. The wrapper takes sdp before type, so the argument order differs from
        // this method's.
        if (!isInitialized()) {
            return returnIssueString("setPeerDescription while not initialized");
        }
        if (stopped) {
            return returnIssueString("setPeerDescription while stopped");
        }
        if (released) {
            return returnIssueString("setPeerDescription while released");
        }
        return this.nativeWrapper.setRemoteDescription(callId, sessionId,  sdp, type);
    }

    /**
     * setPeerCandidate is caleld when the router (or another peer) sends an ice candidate to the java
     * layer
     */
    public boolean setPeerCandidate(String callId, String mid, int index, String candidate) {
        // The wrapper takes candidate, index, then mid, which is the reverse of this method's
        // order after callId.
        if (!isInitialized()) {
            return returnIssue("setPeerCandidate while not initialized");
        }
        if (stopped) {
            return returnIssue("setPeerCandidate while stopped");
        }
        if (released) {
            return returnIssue("setPeerCandidate while released");
        }

        return this.nativeWrapper.setPeerCandidate(callId, candidate, index, mid);
    }

    /**
     * retrieve the video sink renderer, creating it if needed
     *
     * @param videoSink
     * @return the native renderer handle, 0 if unavailable
     */
    private long getOrCreateVideoSinkRenderer(VideoSink videoSink) {
        // Returns 0 on a guard failure. A cached entry is returned as is, including a stored 0, so
        // a sink whose renderer creation once gave 0 keeps getting 0 until the map is cleared.
        if (!isInitialized()) {
            return returnIssueLong("getOrCreateVideoSinkRenderer while not initialized");
        }
        if (stopped) {
            return returnIssueLong("getOrCreateVideoSinkRenderer while stopped");
        }
        if (released) {
            return returnIssueLong("getOrCreateVideoSinkRenderer while released");
        }

        if (videoSinks.containsKey(videoSink)) {
            Long parameter = videoSinks.get(videoSink);
            // A null value in the map is treated the same as no renderer.
            if (null == parameter) {
                return 0;
            } else {
                return parameter;
            }
        }

        // The handle is cached whatever its value, including 0.
        long videoSinkRenderer = this.nativeWrapper.createVideoSinkRenderer(videoSink);
        videoSinks.put(videoSink, videoSinkRenderer);

        return videoSinkRenderer;
    }

    /**
     * Lookup only: returns the cached handle, or 0 when the sink is unknown or a guard fails.
     */
    private long getVideoSinkRenderer(VideoSink videoSink) {
        if (!isInitialized()) {
            return returnIssueLong("getVideoSinkRenderer while not initialized");
        }
        if (stopped) {
            return returnIssueLong("getVideoSinkRenderer while stopped");
        }
        if (released) {
            return returnIssueLong("getVideoSinkRenderer while released");
        }

        if (videoSinks.containsKey(videoSink)) {
            Long parameter = videoSinks.get(videoSink);
            if (null == parameter) {
                return 0;
            } else {
                return parameter;
            }
        }

        return 0;
    }

    //==============================================================================================================
    //
    //		STREAM LISTENER CALLBACKS
    //
    //		(from Native thread in the env thread)
    //==============================================================================================================
    
    public abstract void onIceGatheringComplete(String remoteSdp);

    //pass up ....
    public abstract void onIceCandidateDiscovered(String remoteSdp,
            SdpCandidate[] candidates);

    //pass up ....
    public abstract void onSessionCreated(String remoteSdp,
            String localSdp,
            String typedSdp);


    //pass up ....
    public void onPeerConnectionError(String remoteSdp, String error) {
        // An error of exactly "PeerConnectionDisconnectedError" becomes
        // PeerConnectionDisconnectedError, and any other value, null included, becomes
        // PeerConnectionFailedError. For error "E" and remoteSdp "p" the message is "E for peer
        // p".
        String message = error + " for peer " + remoteSdp;
        Exception throwable;

        try {
            if ("PeerConnectionDisconnectedError".equals(error)) {
                throwable = new PeerConnectionDisconnectedError(message);
            } else {
                throwable = new PeerConnectionFailedError(message);
            }

            // Thrown and caught at once, so the listener always receives the exception built
            // above.
            throw throwable;
        } catch (Exception e) {
            streamListener.onPeerConnectionError(remoteSdp, e);
        }
    }

    // OVERRIDE
    //Override to have EGL base based on application needs (mostly used to create render)
    protected abstract void onEglBaseRecreated(EglBase eglBase);

    /**
     * The native handle is wrapped in a MediaStream of the default type, and the listener receives
     * both the sdp and the wrapper.
     */
    public void onStreamAdded(String sdp, long handle) {
        Log.d(TAG, "Java stream added");
        MediaStream mediaStream = new MediaStream(sdp, handle);
        this.streamListener.onStreamAdded(sdp, mediaStream);
    }

    /**
     * Same wrapping as onStreamAdded, forwarded as an update.
     */
    public void onStreamUpdated(String sdp, long handle) {
        Log.d(TAG, "Java stream updated");
        MediaStream mediaStream = new MediaStream(sdp, handle);
        this.streamListener.onStreamUpdated(sdp, mediaStream);
    }

    /**
     * The listener receives only the sdp, not the MediaStream built here.
     */
    public void onStreamRemoved(String sdp, long handle) {
        Log.d(TAG, "Java stream removed");
        MediaStream mediaStream = new MediaStream(sdp, handle);
        this.streamListener.onStreamRemoved(sdp);
    }

    /**
     * Marked as ScreenShare so listeners can tell it apart from camera streams.
     */
    public void onScreenStreamAdded(String sdp, long handle) {
        Log.d(TAG, "Java stream added corresponding to screen");
        MediaStream mediaStream = new MediaStream(sdp, handle, MediaStreamType.ScreenShare);
        this.streamListener.onScreenStreamAdded(sdp, mediaStream);
    }

    /**
     * As with onStreamRemoved, only the sdp reaches the listener.
     */
    public void onScreenStreamRemoved(String sdp, long handle)
    {
        Log.d(TAG, "Java stream removed corresponding to screen");
        MediaStream mediaStream = new MediaStream(sdp, handle, MediaStreamType.ScreenShare);
        this.streamListener.onScreenStreamRemoved(sdp);
    }

    /**
     * Logged and forwarded unchanged.
     */
    public void onDvcError(String sdp, String reason) {
        Log.d(TAG, "DVC error");
        this.streamListener.onDvcError(sdp, reason);
    }

    /**
     * Logs the new state and forwards it with the sdp.
     */
    public void onPeerConnectionStatusChanged(String sdp, PeerConnection.PeerConnectionState status)
    {
        Log.d(TAG, "PeerConnectionStatusChanged changed := " + status);
        this.streamListener.onPeerConnectionStatusChanged(sdp, status);
    }

    /**
     * Logs the status string and forwards it unchanged.
     */
    public void onDnrStatusChanged(String status) {
        Log.d(TAG, "DnrStatusChanged changed := " + status);
        this.streamListener.onDnrStatusChanged(status);
    }

    /**
     * Creates the client dumps asynchronously on the environment looper
     */
    public Promise<List<ZippedStateDump>> createClientDumps() {
        // A released engine is rejected before anything is posted. Otherwise the native dumps are
        // created on the environment looper and the returned array is wrapped as a List. A
        // MediaEngineException from the native side rejects the promise.
        return mQueue.enqueue(solver -> {
            if (isInitialized()) {
                if (released) {
                    solver.reject(new IllegalStateException("The MediaEngine has been released"));
                    return;
                }
                if (!released) {
                    environment.postOnEnvironmentLooper(() -> {
                        try {
                            solver.resolve(Arrays.asList(nativeWrapper.createClientDumps()));
                        }
                        catch (MediaEngineException e) {
                            Promise.reject(solver, e);
                        }
                    });
                }
                else {
                    Promise.reject(solver, new IllegalStateException("MediaEngine released"));
                }
            } else {
                solver.reject(new IllegalStateException("The MediaEngine is not initialized"));
            }
        });
    }

    /**
     * Comes from the environment, so after resetEglContext it returns the new base.
     */
    public EglBase getEglBase() {
        return environment.getEglBase();
    }

    // utils not to crash when released or not initialized
    private  boolean returnIssue(String methodName) {
        // Logs with a stack trace and returns false, so boolean callers report a guard failure the
        // same way as a real false.
        printException(methodName);
        return false;
    }
    private int returnIssueInteger(String methodName) {
        // Same logging, returning 0.
        printException(methodName);
        return 0;
    }
    private long returnIssueLong(String methodName) {
        // Same logging, returning 0, which the renderer lookups treat as "no renderer".
        printException(methodName);
        return 0;
    }
    private double returnIssueDouble(String methodName) {
        // Same logging, returning 0.0.
        printException(methodName);
        return 0;
    }
    private String returnIssueString(String methodName) {
        // Returns the log message itself, so setRemoteDescription hands that text to its caller.
        return printException(methodName);
    }

    private String printException(String methodName) {
        // The exception is built so Log.e prints a stack trace leading to the caller. For "mute
        // while released" the message is "mute while released could not go through, the object is
        // stopped or released".
        try {
            // throw new Exception() to keep track of who calls this method
            throw  new IllegalStateException(methodName + " could not go through, the object is stopped or released");
        } catch (Exception e) {
            Log.e(TAG, "printException ", e);
            return e.getMessage();
        }
    }

    public NativeAudioCapture getAudioCapture() {
        // Always the single instance created in the constructor.
        return audioCapture;
    }

    public boolean isReleased() {
        // Becomes true as soon as release runs on the queue, before the native release completes.
        return released;
    }

    public boolean isStopped() {
        // True after stop or release until init or start clears it.
        return stopped;
    }
}
