// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: the device manager's view of AudioManager.
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Speakerphone control and output sample rate through AudioManager. While observed, the
 * speakerphone state is polled on the given executor and the last value seen is what
 * getSpeakerphoneOnState() reports; otherwise it reads AudioManager directly.
 */
public class OsAudioManagerHelperBase {

    private static final String TAG = "OsAudioManagerHelper";
    private static final long POLL_INTERVAL_MILLIS = 500;

    private final AudioManager audioManager;
    private final NLog log;
    private final Map<Object, ScheduledFuture<?>> observations = new HashMap<>();
    private volatile Boolean observedSpeakerphoneOn;

    public OsAudioManagerHelperBase(Context context, NLog log) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.log = log;
    }

    /** The output sample rate the platform reports, else the native rate of the voice stream. */
    public int getNativeSampleRate() {
        String property = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (property != null) {
            try {
                return Integer.parseInt(property);
            } catch (NumberFormatException e) {
                log.e(TAG, "Invalid output sample rate " + property);
            }
        }
        return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_VOICE_CALL);
    }

    public boolean getSpeakerphoneOnState() {
        Boolean observed = observedSpeakerphoneOn;
        return observed != null ? observed : audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
        if (observedSpeakerphoneOn != null) observedSpeakerphoneOn = on;
    }

    public synchronized void observerSpeakerphoneState(Object token, ScheduledExecutorService executor) {
        if (observations.containsKey(token)) return;
        observedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        observations.put(token, executor.scheduleWithFixedDelay(() -> {
            boolean on = audioManager.isSpeakerphoneOn();
            Boolean previous = observedSpeakerphoneOn;
            if (previous == null || previous != on) log.d(TAG, "Speakerphone state changed to " + on);
            observedSpeakerphoneOn = on;
        }, POLL_INTERVAL_MILLIS, POLL_INTERVAL_MILLIS, TimeUnit.MILLISECONDS));
    }

    public synchronized void stopObserve(Object token) {
        ScheduledFuture<?> observation = observations.remove(token);
        if (observation != null) observation.cancel(false);
        if (observations.isEmpty()) observedSpeakerphoneOn = null;
    }

    public String dump(String prefix, String tab) {
        return prefix + "speakerphoneOn: " + getSpeakerphoneOnState() + '\n'
                + prefix + "mode: " + audioManager.getMode() + '\n'
                + prefix + "observers: " + observations.size();
    }
}
