/*
 * Normalizes the peer id of a media stream event and gives each instance a process-wide sequence
 * number.
 */
package com.calvofen.sdk.utils;

import com.calvofen.android.media.stream.MediaStreamType;

/**
 * The peer a media stream event is about. A screen share peer id may carry the "_screenshare"
 * suffix: it is then stripped, so that peerId is the participant's id, and the stream type is
 * computed from it.
 */
public class PeerInformation {
    private static final String SCREEN_SHARE_SUFFIX = "_screenshare";
    /**
     * Shared by all instances; it starts at 0 and is read and incremented only in nextIndex, under
     * the class lock.
     */
    private static int counter = 0;

    public final String peerId;
    public final MediaStreamType type;
    /**
     * type keeps what the caller passed, while this field becomes ScreenShare when the suffix was
     * present.
     */
    public final MediaStreamType calculatedMediaStreamType;
    public final int index;

    public PeerInformation(String peerId, MediaStreamType type) {
        this.type = type;
        if (null != peerId && peerId.endsWith(SCREEN_SHARE_SUFFIX)) {
            // For example, "abc_screenshare" becomes "abc"; a null id stays null and keeps the
            // given type.
            this.peerId = peerId.substring(0, peerId.length() - SCREEN_SHARE_SUFFIX.length());
            this.calculatedMediaStreamType = MediaStreamType.ScreenShare;
        } else {
            this.peerId = peerId;
            this.calculatedMediaStreamType = type;
        }
        this.index = nextIndex();
    }

    /**
     * Static and synchronized, so constructors running at the same time still get distinct,
     * increasing indexes.
     */
    private static synchronized int nextIndex() {
        return counter++;
    }
}
