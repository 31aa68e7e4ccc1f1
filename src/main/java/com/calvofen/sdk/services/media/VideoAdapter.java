/*
 * Abstract hook that receives each applied SDP; subclasses adapt the video from it.
 */
package com.calvofen.sdk.services.media;

/**
 * Adapts the local video to what the conference negotiated; told every SDP the media applies.
 */
public abstract class VideoAdapter {
    public abstract void updateSDP(String sdp);
}
