/*
 * Abstract factory that the engine asks for capturers by name and tells when it disposes of them;
 * subclasses also switch the capture format and report the current capturer's name.
 */
package com.calvofen.android.media.utils;

import org.webrtc.VideoCapturer;

/**
 * Gives the media engine the capturers it starts, and is told when it disposes them.
 */
public abstract class VideoCapturerProvider {
    /**
     * The capture format of the capturers this provider creates.
     */
    public static class Constraints {
        public final int width;
        public final int height;
        public final int frameRate;

        public Constraints(int width, int height, int frameRate) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
        }
    }

    /**
     * Shared with subclasses, which set it; nothing in this class reads or assigns it.
     */
    protected Constraints constraints;

    /**
     * @param name the capturer to create, null for the provider's default
     */
    public abstract VideoCapturerBundle createVideoCapturer(String name);

    public abstract void onVideoCapturerDisposed(VideoCapturer videoCapturer);

    /**
     * Returns whether the new width, height and frame rate were applied.
     */
    public abstract boolean changeCaptureFormat(int width, int height, int framerate);

    public abstract String getCurrentCapturerName();

    public abstract void clear();
}
