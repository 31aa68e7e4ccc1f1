/*
 * Immutable value of one ICE candidate: the media section id, the index of its m-line in the SDP,
 * and the candidate line itself.
 */
package com.calvofen.android.media;

/**
 * An ICE candidate as exchanged with the engine and the server.
 */
public class SdpCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public SdpCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return "SdpCandidate{sdpMid=" + sdpMid + ", sdpMLineIndex=" + sdpMLineIndex + ", sdp=" + sdp + '}';
    }
}
