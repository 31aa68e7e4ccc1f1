/*
 * Starts AudioFocusManagerAsync and then forwards audio focus requests and abandons to a delegate
 * picked once by platform version: AudioFocusRequest26 on API 26 and later, AudioFocusRequest8 on
 * older versions.
 */
package com.calvofen.audio.focus;

import android.media.AudioManager;
import android.os.Build;

import com.calvofen.promise.Promise;

public class AudioFocusManager implements AudioFocusRequest {

    private final AudioFocusRequest audioFocus;

    public AudioFocusManager(AudioFocusMode audioFocusMode) {
        AudioFocusManagerAsync.start();

        // The delegate is fixed for the life of the instance, and both methods return its promise
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.audioFocus = new AudioFocusRequest26(audioFocusMode);
        } else {
            this.audioFocus = new AudioFocusRequest8(audioFocusMode);
        }
    }

    @Override
    public Promise<Integer> requestAudioFocus(AudioManager audioManager, int streamType) {
        return audioFocus.requestAudioFocus(audioManager, streamType);
    }

    @Override
    public Promise<Integer> abandonAudioFocus(AudioManager audioManager) {
        return audioFocus.abandonAudioFocus(audioManager);
    }
}
