/*
 * Holds a settable string id for a video track. The constructor hands the given native pointer to
 * native init and does not keep it.
 */
package com.calvofen.android.media.stream;

public class VideoTrack {
    private String id;

    public VideoTrack(long nativeAudioTrack) {
        this.nativeInitVideoTrack(nativeAudioTrack);
    }
    private native void nativeInitVideoTrack(long nativeAudioTrack);
    public String id() {
        return id;
    }

    public void id(String id) {
        this.id = id;
    }
}
