/*
 * Sets up and owns the shared media resources: one background looper thread reused by every
 * instance, the native wrapper, WebRTC video encoder and decoder factories built on one EGL
 * context, an audio device module, and a forwarder for local input audio. Callers construct it,
 * may call configure once to choose log-file and debug settings, and then call initialize, which
 * runs native setup on the looper and settles a promise. configure must come before initialize to
 * have any effect, because initialize reads the log file and debug flag that configure stores. The
 * audio callback methods keep native custom processing on only while the forwarder needs it.
 */
package com.calvofen.android.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.JavaAudioDeviceModuleFactory;
import com.calvofen.android.media.stream.LocalInputAudioCallback;
import com.calvofen.android.media.stream.LocalInputAudioProcessor;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;

import java.io.File;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;

public class MediaEngineEnvironment {
    /**
     * Base name only: ".txt" is appended and the file is placed in the app's cache directory.
     */
    private static final String GLOBAL_LOG_FILE = "dvc_log_file";
    /**
     * Static, so every instance shares one thread; it is created and started on the first
     * construction and is never stopped here.
     */
    private static HandlerThread environmentHandlerThread;

    private final Context context;
    private final MediaEngineNativeWrapper nativeWrapper;
    private final AudioDeviceModule audioDeviceModule;
    private final DefaultVideoEncoderFactory encoderFactory;
    private final DefaultVideoDecoderFactory decoderFactory;
    private final LocalInputAudioForwarder localInputAudioForwarder;

    private boolean isConfigured = false;
    private boolean isInitialized = false;
    private boolean enableDvcDebugLevelLogging;
    private Handler handlerEnvironmentLooper;
    private File globalLogFile;
    /**
     * Created during field initialization, before the constructor body runs, so the factories
     * built in the constructor bind to this context.
     */
    private EglBase eglBase = EglBase.createEgl14(EglBase.CONFIG_PIXEL_BUFFER);

    /**
     * Returns null when local log files are disabled, because the exception thrown there is caught
     * at once, and also when the file cannot be created. deleteOnExit marks the file for removal
     * when the JVM exits.
     */
    private File createGlobalLogFile(Context context, boolean enableLocalLogFiles) {
        try {
            if (!enableLocalLogFiles)
                throw new MediaEngineException("not creating file");
            File file = new File(context.getCacheDir(), GLOBAL_LOG_FILE + ".txt");
            if (!file.exists())
                file.createNewFile();
            file.deleteOnExit();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws MediaEngineException from the native wrapper constructor if the native libraries fail
     * their load check. By then the shared looper thread may already have been started.
     */
    public MediaEngineEnvironment(Context context, boolean enableFullLogging) throws MediaEngineException {
        if (environmentHandlerThread == null) {
            environmentHandlerThread = new HandlerThread("MediaEngineEnvironmentLooper");
            environmentHandlerThread.start();
        }
        // Each instance gets its own Handler, but all of them post to the same looper, so work
        // from different instances runs one task at a time in posting order.
        this.handlerEnvironmentLooper = new Handler(environmentHandlerThread.getLooper());
        this.nativeWrapper = new MediaEngineNativeWrapper(context);
        this.context = context;
        this.localInputAudioForwarder = new LocalInputAudioForwarder();

        // Both boolean flags turn on optional encoders: Intel VP8 and, per WebRTC's constructor,
        // H.264 high profile.
        this.encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true /* enableIntelVp8Encoder */, true);
        this.decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        this.audioDeviceModule = JavaAudioDeviceModuleFactory.createAudioDeviceModule(
                context,
               enableFullLogging
        );
    }

    public void postOnEnvironmentLooper(Runnable runnable) {
        this.handlerEnvironmentLooper.post(runnable);
    }

    /**
     * Only the first call made before initialization takes effect; later calls are ignored
     * silently. The flag is set before the file is created, so a failed file creation still counts
     * as configured.
     */
    public void configure(boolean enableLocalLogFiles, boolean enableDvcDebugLevelLogging) {
        if (isConfigured() || isInitialized()) {
            return;
        }
        isConfigured = true;

        globalLogFile = createGlobalLogFile(context, enableLocalLogFiles);
        this.enableDvcDebugLevelLogging = enableDvcDebugLevelLogging;
    }

    /**
     * synchronized guards only the building of the promise. The work runs later on the looper,
     * where the isInitialized check makes a repeat call resolve true without running native setup
     * again.
     */
    public synchronized Promise<Boolean> initialize(String turnServer) {
        return promiseOnLooper((solver) -> {
            if (isInitialized()) {
                solver.resolve(true);
                return;
            }

            // When there is no log file (never configured, disabled, or creation failed), native
            // code receives an empty path.
            String globalLogFilePath = globalLogFile != null ? globalLogFile.getAbsolutePath() : "";
            try {
                String cachePath = context.getCacheDir().getAbsolutePath();

                initializeSharedResources(
                        context,
                        encoderFactory,
                        decoderFactory,
                        audioDeviceModule,
                        globalLogFilePath,
                        this.enableDvcDebugLevelLogging,
                        turnServer,
                        cachePath
                );
                // Set only after native setup returns without throwing. On MediaEngineException or
                // UnsatisfiedLinkError the promise rejects, the flag stays false, and a later call
                // tries again.
                isInitialized = true;
                solver.resolve(true);
            } catch (MediaEngineException | UnsatisfiedLinkError exception) {
                solver.reject(exception);
            }
        });
    }

    public native boolean initializeSharedResources(Context context,
                                              VideoEncoderFactory encoderFactory,
                                              VideoDecoderFactory decoderFactory,
                                              AudioDeviceModule audioDeviceModule,
                                              String globalLogFilePath,
                                              boolean enableDvcDebugLevelLogging,
                                              String turnList,
                                              String cachePath) throws MediaEngineException;

    private interface PostOnLooper<T> {
        void run(Solver<T> solver);
    }

    /**
     * The promise's executor posts a task to the looper, and that task receives the solver, so the
     * work itself must call resolve or reject.
     */
    private <T> Promise<T> promiseOnLooper(PostOnLooper<T> runnable) {
        return new Promise<>((solver) -> postOnEnvironmentLooper(() -> runnable.run(solver)));
    }

    /**
     * Hands a captured buffer and its format to the forwarder and returns whatever bytes the
     * forwarder gives back.
     */
    byte[] onByteArrayCustomProcessCallback(byte[] bytes, int nbChannels, int bytesPerSample,
                                            int sampleRate) {
        return localInputAudioForwarder
                .onByteArrayCustomProcessCallback(bytes, nbChannels, bytesPerSample, sampleRate);
    }

    /**
     * Replaces the context that getEglBase returns; the encoder and decoder factories keep the
     * context they took from the earlier one during construction.
     */
    void resetEglContext() {
        eglBase = EglBase.createEgl14(EglBase.CONFIG_PIXEL_BUFFER);
    }

    /**
     * Set the LocalInputAudioProcessor used to customize the processing of local audio.
     * DVC custom processing is enabled only while the forwarder has listeners.
     *
     * @param localInputAudioProcessor the processor
     */
    public void setLocalInputAudioProcessor(LocalInputAudioProcessor localInputAudioProcessor) {
        localInputAudioForwarder.setProcessor(localInputAudioProcessor);
        // Native custom processing is turned on or off to match whether the forwarder has
        // listeners after the processor change.
        nativeWrapper.enableDVCCustomProcessing(localInputAudioForwarder.hasListeners());
    }

    /**
     * Register a listener to the stream of the local speaker input audio
     * @param localInputAudioCallback the listener
     */
    public void registerLocalInputAudioCallback(LocalInputAudioCallback localInputAudioCallback) {
        localInputAudioForwarder.register(localInputAudioCallback);
        // Registering always turns native custom processing on, whatever its state was before.
        nativeWrapper.enableDVCCustomProcessing(true);
    }

    /**
     * Unregister a listener to the stream of the local speaker input audio
     * @param localInputAudioCallback the listener
     */
    public void unregisterLocalInputAudioCallback(LocalInputAudioCallback localInputAudioCallback) {
        localInputAudioForwarder.unregister(localInputAudioCallback);
        // Processing is switched off only when the last listener has been removed.
        if (!localInputAudioForwarder.hasListeners()) {
            nativeWrapper.enableDVCCustomProcessing(false);
        }
    }

    AudioDeviceModule getAudioDeviceModule() {
        return audioDeviceModule;
    }

    EglBase getEglBase() {
        return eglBase;
    }

    public File getGlobalLogFile() {
        return globalLogFile;
    }

    public MediaEngineNativeWrapper getNativeWrapper() {
        return nativeWrapper;
    }

    public boolean isConfigured() {
        return isConfigured;
    }

    public boolean isInitialized() {
        return isInitialized;
    }
}
