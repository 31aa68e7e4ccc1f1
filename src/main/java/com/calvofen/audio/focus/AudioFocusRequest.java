/*
 * Contract implemented by AudioFocusRequest26 and AudioFocusRequest8; both return promises that
 * run on AudioFocusManagerAsync's thread rather than blocking the caller.
 */
package com.calvofen.audio.focus;

import android.media.AudioManager;

import com.calvofen.promise.Promise;

/**
 * Asks for and gives back the audio focus; both resolve with the AudioManager's answer
 * (AUDIOFOCUS_REQUEST_GRANTED, AUDIOFOCUS_REQUEST_FAILED...).
 */
public interface AudioFocusRequest {
    Promise<Integer> requestAudioFocus(AudioManager audioManager, int streamType);

    Promise<Integer> abandonAudioFocus(AudioManager audioManager);
}
