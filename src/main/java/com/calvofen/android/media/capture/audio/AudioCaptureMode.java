package com.calvofen.android.media.capture.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.android.media.capture.audio.noise.NoiseReduction;
import com.calvofen.android.media.capture.audio.noise.StandardNoiseReduction;

import java.util.Objects;

/**
 * Immutable description of how the microphone is captured. Instances come only from the static
 * factories, so the constructor stays private.
 */
public final class AudioCaptureMode {
    public final Mode mode;
    public final NoiseReduction noiseReduction;
    public final VoiceFont voiceFont;

    private AudioCaptureMode(Mode mode, @Nullable NoiseReduction noiseReduction, @Nullable VoiceFont voiceFont) {
        this.mode = mode;
        this.noiseReduction = noiseReduction;
        this.voiceFont =  voiceFont;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioCaptureMode that = (AudioCaptureMode) o;

        // Fields are compared by reference. This matches value equality for the enum fields, but
        // noiseReduction only counts as equal when transform() returns the same instance.
        if (this.mode != that.mode) return false;
        if (noiseReduction != that.noiseReduction) return false;
        return voiceFont == that.voiceFont;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, noiseReduction, voiceFont);
    }

    /**
     * The standard mode, with the given noise reduction and no voice font.
     *
     * @param standardNoiseReduction The noise reduction to apply when capturing the user's voice
     *  @return the standard mode selected
     */
    public static AudioCaptureMode standard(@NonNull StandardNoiseReduction standardNoiseReduction) {
        // Voice font is NONE here rather than null, so this never equals a standard mode built
        // with a null font.
        return new AudioCaptureMode(
                Mode.STANDARD,
                standardNoiseReduction.transform(),
                VoiceFont.NONE
        );
    }

    /**
     * @param standardNoiseReduction The noise reduction to apply when capturing the user's voice
     * @param voiceFont optional voice modulation
     *  @return the standard mode selected
     */
    public static AudioCaptureMode standard(@NonNull StandardNoiseReduction standardNoiseReduction, @NonNull VoiceFont voiceFont) {
        return new AudioCaptureMode(
                Mode.STANDARD,
                standardNoiseReduction.transform(),
                voiceFont
        );
    }

    /**
     * The unprocessed mode, without noise reduction and without voice font.
     */
    public static AudioCaptureMode unprocessed() {
        // Both optional parts are null rather than NONE, so readers must null-check noiseReduction
        // and voiceFont.
        return new AudioCaptureMode(
                Mode.UNPROCESSED,
                null,
                null
        );
    }
}
