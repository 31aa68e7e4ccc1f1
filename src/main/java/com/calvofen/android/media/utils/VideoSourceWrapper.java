/*
 * Immutable record tying a running capturer to the VideoSource it feeds and to the native handle
 * of that source, all set once in the constructor.
 */
package com.calvofen.android.media.utils;

import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

/**
 * A started capturer, the VideoSource its frames go to, and the native handle of that source.
 */
public class VideoSourceWrapper {
    public final VideoCapturer videoCapturer;
    public final VideoSource capturerVideoSource;
    public final long capturerNativeSource;

    public VideoSourceWrapper(VideoCapturer videoCapturer, VideoSource capturerVideoSource, long capturerNativeSource) {
        this.videoCapturer = videoCapturer;
        this.capturerVideoSource = capturerVideoSource;
        this.capturerNativeSource = capturerNativeSource;
    }
}
