/*
 * Bundles, for each use case, the focus gain with the AudioAttributes usage and content type. Both
 * modes ask for full AUDIOFOCUS_GAIN and differ only in their attributes.
 */
package com.calvofen.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioManager;

/**
 * What the focus is asked for: a call (voice communication, held until abandoned) or media
 * playback.
 */
public enum AudioFocusMode {
    CALL(AudioManager.AUDIOFOCUS_GAIN, AudioAttributes.USAGE_VOICE_COMMUNICATION, AudioAttributes.CONTENT_TYPE_SPEECH),
    MEDIA(AudioManager.AUDIOFOCUS_GAIN, AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC);

    /**
     * Used as the gain of both the builder-based request and the stream-type focus request.
     */
    public final int focusGain;
    public final int usage;
    public final int contentType;

    AudioFocusMode(int focusGain, int usage, int contentType) {
        this.focusGain = focusGain;
        this.usage = usage;
        this.contentType = contentType;
    }
}
