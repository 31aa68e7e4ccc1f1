/*
 * Holds one MediaProvider in a static slot: the media side fills it through set, and views read it
 * through get.
 */
package com.calvofen.sdk.views;

import com.calvofen.android.media.MediaStream;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

/**
 * Gives the video views what they render with: the media provider the media device service
 * installs.
 */
public final class ViewFactory {

    /**
     * What a video view needs from the media: the EGL context, and attaching a stream to a sink.
     */
    public interface MediaProvider {
        EglBase.Context getEglContext();

        boolean hasMedia();

        boolean isLocalFrontFacingCameraStream(MediaStream stream);

        boolean attachMediaStream(MediaStream stream, VideoSink videoSink);

        void unAttachMediaStream(VideoSink videoSink);
    }

    /**
     * volatile, so a provider set on one thread is seen by views on other threads; get returns
     * null until set is called, and set(null) empties the slot.
     */
    private static volatile MediaProvider provider;

    private ViewFactory() {
    }

    /**
     * Replaces any earlier provider; views that already fetched the old one still hold it.
     */
    public static void set(MediaProvider mediaProvider) {
        provider = mediaProvider;
    }

    public static MediaProvider get() {
        return provider;
    }
}
