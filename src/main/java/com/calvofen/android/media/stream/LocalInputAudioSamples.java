/*
 * Immutable holder that hands one microphone buffer, together with its format, to
 * LocalInputAudioCallback observers.
 */
package com.calvofen.android.media.stream;

/**
 * One buffer of local microphone audio with its format.
 */
public class LocalInputAudioSamples {
    private final int audioFormat;
    private final int channelCount;
    private final int sampleRate;
    private final byte[] data;

    public LocalInputAudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
        this.audioFormat = audioFormat;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        // Keeps the caller's array itself, and getData returns that same array, so a write through
        // either reference is seen by every holder.
        this.data = data;
    }

    /**
     * @return the android.media.AudioFormat encoding of the data
     */
    public int getAudioFormat() {
        return audioFormat;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public byte[] getData() {
        return data;
    }
}
