package com.calvofen.sdk.services.audio;

import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.preview.AudioPreview;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.LocalInputAudioCallback;
import com.calvofen.android.media.stream.LocalInputAudioProcessor;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.media.audio.SoundManager;

import java.util.List;

public interface LocalAudio {
    Promise<List<MediaDevice>> enumerateDevices();

    /**
     * Uses the selection policy's initial choice to connect the first audio device.
     */
    void connectInitialMediaDevice();

    /**
     * unregister a callback which was previously registered
     *
     * @param call the call to remove
     */
    void unregisterUpdateDevices(SoundManager.Call<List<MediaDevice>> call);

    /**
     * register a callback that will be call when the device enumeration is called
     *
     * @param call the function to callback
     * @return true if the call was possible.
     */
    boolean registerUpdateDevices(SoundManager.Call<List<MediaDevice>> call);

    /**
     * Mainly used with Bluetooth and similar devices.
     *
     * @param mediaDevice the device to connect to
     */
    Promise<Boolean> connect(MediaDevice mediaDevice);

    /**
     * Mainly used with Bluetooth and similar devices.
     *
     * @param mediaDevice the device to disconnect from
     */
    Promise<Boolean> disconnect(MediaDevice mediaDevice);

    /**
     * stop the capture. Note that this won't disconnect the audio
     *
     * @return a promise on the end of the action
     */
    Promise<Boolean> stop();

    /**
     * start the capture. Note that this won't establish the audioStream
     *
     * @return a promise on the end of the action
     */
    Promise<Boolean> start();

    SoundManager getSoundManager();

    AudioCaptureMode getCaptureMode();

    /**
     * set the new audio capture mode
     * @param mode the new mode
     */
    void setCaptureMode(AudioCaptureMode mode);

    AudioPreview preview();

    /**
     * Some device become connected programmatically
     */
    boolean isIncompatible(MediaDevice mediaDevice);

    /**
     * @return the comfort noise level of the capture if possible. if not possible, a CNL.INACTIVE is returned.
     */
    ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException;

    void setComfortNoiseLevel(ComfortNoiseLevel level) throws MediaEngineException;

    boolean registerLocalInputAudioCallback(LocalInputAudioCallback callback);
    void setLocalInputAudioProcessor(LocalInputAudioProcessor callback);

    /**
     * Get the current media device being used
     *
     */
    Promise<MediaDevice> currentMediaDevice();

    boolean unregisterLocalInputAudioCallback(LocalInputAudioCallback callback);

    /**
     * Allow to use the default speaker mode (use the external speaker instead of the internal speakers) (default is true)
     *
     * @param enabled true to enable the default speaker mode, false otherwise
     */
    void setDefaultSpeakerMode(boolean enabled);

    /**
     * Check if the default speaker mode is enabled
     */
    boolean isDefaultSpeakerMode();
}
