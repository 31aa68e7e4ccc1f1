/*
 * Lists the video codecs by the name sent to the server in codec.
 */
package com.calvofen.sdk.media.video;

/**
 * Video codecs a conference can be created with; codec is the name sent to the server.
 */
public enum VideoCodecs {
    H264("H264");

    public final String codec;

    VideoCodecs(String codec) {
        this.codec = codec;
    }
}
