// Stands in for the natives of com.calvofen.android.media.MediaEngineEnvironment under Robolectric: the engine's shared resources.
package stubs.robolectric;

import android.content.Context;

import com.calvofen.android.media.MediaEngineEnvironment;
import com.calvofen.android.media.errors.MediaEngineException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;

import java.io.FileWriter;
import java.io.IOException;

@Implements(value = MediaEngineEnvironment.class, isInAndroidSdk = false)
public class ShadowMediaEngineEnvironment {
    /**
     * Starts the global log when a path is given. The codec factories, audio device module, TURN
     * list and cache path serve no purpose without real media: the engine's stand-in reads the
     * microphone itself.
     */
    @Implementation
    protected boolean initializeSharedResources(Context context, VideoEncoderFactory encoderFactory,
                                                VideoDecoderFactory decoderFactory, AudioDeviceModule audioDeviceModule,
                                                String globalLogFilePath, boolean enableDvcDebugLevelLogging,
                                                String turnList, String cachePath) throws MediaEngineException {
        ShadowSoLoader.require("MediaEngineJni");
        if (audioDeviceModule == null) throw new MediaEngineException("no audio device module");
        if (globalLogFilePath != null && !globalLogFilePath.isEmpty()) {
            try (FileWriter log = new FileWriter(globalLogFilePath, true)) {
                log.write("media engine stand-in started" + (enableDvcDebugLevelLogging ? " (debug)" : "") + "\n");
            } catch (IOException e) {
                throw new MediaEngineException("can't write the log file " + globalLogFilePath);
            }
        }
        return true;
    }
}
