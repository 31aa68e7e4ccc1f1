/*
 * Wraps an application VideoSink together with the MediaStream it shows, and guards both with the
 * holder's lock. attach asks MediaSDK to render a stream and records it only on success. unattach
 * detaches that recorded stream, while clear drops both without touching the engine. Equality and
 * hash follow the sink's identity, so a holder can be found in collections through another holder
 * of the same sink.
 */
package com.calvofen.sdk.services.media;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.media.MediaSDK;

import org.webrtc.VideoSink;

/**
 * A video sink of the application and the stream it currently renders. A holder equals its sink,
 * so that it can be found from the sink alone.
 */
public class VideoSinkHolder {
    private VideoSink videoSink;
    private MediaStream mediaStream;

    public VideoSinkHolder(VideoSink videoSink) {
        this.videoSink = videoSink;
    }

    /**
     * Renders the stream in the sink; the stream is kept only if the engine accepted it.
     */
    public synchronized boolean attach(MediaSDK media, MediaStream stream) {
        if (null == media || null == videoSink) return false;
        boolean attached = media.attachMediaStream(videoSink, stream);
        // On refusal the earlier recorded stream is forgotten too, so a later unattach calls
        // nothing on the engine.
        mediaStream = attached ? stream : null;
        return attached;
    }

    /**
     * Stops rendering the current stream in the sink, if any.
     */
    public synchronized void unattach(MediaSDK media) {
        if (null != media && null != videoSink && null != mediaStream) {
            media.unattachMediaStream(videoSink, mediaStream);
        }
        // Cleared even when nothing was detached, for example when media is null.
        mediaStream = null;
    }

    public synchronized boolean hasVideoSink() {
        return null != videoSink;
    }

    /**
     * Forgets the sink and its stream, the engine being stopped.
     */
    public synchronized void clear() {
        videoSink = null;
        mediaStream = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof VideoSinkHolder) {
            VideoSink other = ((VideoSinkHolder) o).videoSink;
            // A holder whose sink was cleared equals only itself.
            return null != videoSink && videoSink == other;
        }
        // Also compares equal to the bare sink object.
        return null != o && o == videoSink;
    }

    @Override
    public int hashCode() {
        // Identity hash matches the reference comparison in equals; a cleared holder hashes to 0.
        return null != videoSink ? System.identityHashCode(videoSink) : 0;
    }
}
