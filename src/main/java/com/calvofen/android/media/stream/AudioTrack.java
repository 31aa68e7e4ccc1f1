package com.calvofen.android.media.stream;

/**
 * Java side of a native audio track; nativeAudioTrack is passed to every native call.
 */
public class AudioTrack {
    private long nativeAudioTrack;
    private String id;

    public AudioTrack(long nativeAudioTrack) {
        this.nativeAudioTrack = nativeAudioTrack;
        // Native init runs in the constructor, so the track is set up before setVolume can be
        // used.
        this.nativeInitAudioTrack(nativeAudioTrack);
    }

    /**
     * Sets the audio volume
     *
     * @param volume the volume to apply
     *
     * @return true on success, false on failure
     */
    public boolean setVolume(float volume) {
        return this.setNativeVolume(nativeAudioTrack, volume);
    }

    public String id() {
        return id;
    }

    /**
     * The id is not set at construction and stays null until this setter is called.
     */
    public void id(String id) {
        this.id = id;
    }
    private native void nativeInitAudioTrack(long nativeAudioTrack);
    private native boolean setNativeVolume(long nativeAudioTrack, float value);
}
