/*
 * Pre-API-26 focus handling that passes the mode's gain and the caller's stream type to the
 * deprecated AudioManager calls, inside AudioFocusManagerAsync tasks.
 */
package com.calvofen.audio.focus;

import android.media.AudioManager;
import android.util.Log;

import com.calvofen.promise.Promise;

/**
 * Audio focus through the stream-type calls of AudioManager, before API 26.
 */
public class AudioFocusRequest8 implements AudioFocusRequest {
    private final AudioFocusMode mode;
    /**
     * A single listener instance for the object's whole life: abandonAudioFocus finds the focus to
     * drop by this listener, so request and abandon must use the same one.
     */
    private final AudioManager.OnAudioFocusChangeListener listener =
            focusChange -> Log.d("AudioFocusRequest8", "onAudioFocusChange: " + focusChange);

    public AudioFocusRequest8(AudioFocusMode mode) {
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Promise<Integer> requestAudioFocus(AudioManager audioManager, int streamType) {
        return AudioFocusManagerAsync.run(() -> {
            int result = audioManager.requestAudioFocus(listener, streamType, mode.focusGain);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                AudioFocusManagerAsync.setMode(audioManager, mode, true);
            }
            return result;
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public Promise<Integer> abandonAudioFocus(AudioManager audioManager) {
        return AudioFocusManagerAsync.run(() -> {
            int result = audioManager.abandonAudioFocus(listener);
            // The mode goes back to normal whatever the abandon result was.
            AudioFocusManagerAsync.setMode(audioManager, mode, false);
            return result;
        });
    }
}
