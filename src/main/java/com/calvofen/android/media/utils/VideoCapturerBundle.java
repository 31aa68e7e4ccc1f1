/*
 * Pairs a capturer with the width, height and frame rate it must be started with; every field is
 * final, so a new format needs a new bundle.
 */
package com.calvofen.android.media.utils;

import org.webrtc.VideoCapturer;

/**
 * A capturer with the format it must be started with. The capturer may be null when none could be
 * created.
 */
public class VideoCapturerBundle {
    public final VideoCapturer videoCapturer;
    public final int width;
    public final int height;
    public final int frameRate;

    public VideoCapturerBundle(VideoCapturer videoCapturer, int width, int height, int frameRate) {
        this.videoCapturer = videoCapturer;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
