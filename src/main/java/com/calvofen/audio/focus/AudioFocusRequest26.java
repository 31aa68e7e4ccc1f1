/*
 * Requests and abandons focus through one android.media.AudioFocusRequest kept in a field, both
 * inside AudioFocusManagerAsync tasks so they run one after another. A granted request switches
 * the audio mode for a call, and abandoning always switches it back.
 */
package com.calvofen.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.transition.ViewUtilsApi21$$ExternalSyntheticApiModelOutline0;

import com.calvofen.promise.Promise;

/**
 * Audio focus through android.media.AudioFocusRequest, from API 26 on. The request is built on the
 * first call, with the stream type given to it.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class AudioFocusRequest26 implements AudioFocusRequest {
    private final AudioFocusMode mode;
    /**
     * Null until the first requestAudioFocus builds it; abandoning needs this same object to
     * release the focus.
     */
    private android.media.AudioFocusRequest request;

    public AudioFocusRequest26(AudioFocusMode mode) {
        this.mode = mode;
    }

    @Override
    public Promise<Integer> requestAudioFocus(AudioManager audioManager, int streamType) {
        return AudioFocusManagerAsync.run(() -> {
            int result = audioManager.requestAudioFocus(request(streamType));
            // Only a granted request changes the mode; any other result is returned as it is.
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                AudioFocusManagerAsync.setMode(audioManager, mode, true);
            }
            return result;
        });
    }

    @Override
    public Promise<Integer> abandonAudioFocus(AudioManager audioManager) {
        return AudioFocusManagerAsync.run(() -> {
            // Abandoning before any request returns FAILED without calling AudioManager or
            // touching the mode.
            if (null == request) return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            int result = audioManager.abandonAudioFocusRequest(request);
            // Resets the mode whatever abandonAudioFocusRequest answered.
            AudioFocusManagerAsync.setMode(audioManager, mode, false);
            return result;
        });
    }

    private synchronized android.media.AudioFocusRequest request(int streamType) {
        // Built only once, so the streamType of later calls is ignored: a first request made with
        // STREAM_VOICE_CALL fixes that legacy stream type for this object's whole life.
        if (null == request) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(mode.usage)
                    .setContentType(mode.contentType)
                    .setLegacyStreamType(streamType)
                    .build();
            request = ViewUtilsApi21$$ExternalSyntheticApiModelOutline0.createAudioFocusRequestBuilder(mode.focusGain)
                    .setAudioAttributes(attributes)
                    .build();
        }
        return request;
    }
}
