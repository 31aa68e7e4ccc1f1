/*
 * Callback interface for media stream events. Screen streams, peer connection status and ICE
 * candidates are keyed by conference id, while participant streams and peer connection errors are
 * keyed by participant id.
 */
package com.calvofen.android.media.stream;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;

import org.webrtc.PeerConnection;

public interface StreamListener {
    void onScreenStreamAdded(String conferenceId, MediaStream newStream);
    void onScreenStreamRemoved(String conferenceId);
    void onPeerConnectionError(String participantId, Throwable error);
    void onPeerConnectionStatusChanged(String conferenceId, PeerConnection.PeerConnectionState status);
    /**
     * Candidates arrive as an array, so one call can carry several at once.
     */
    void onIceCandidateDiscovered(String conferenceId, SdpCandidate[] sdp);
    void onShutdown();
    void onStreamAdded(String participantId, MediaStream stream);
    void onStreamRemoved(String participantId);
    void onStreamUpdated(String participantId, MediaStream stream);

    /**
     * Reports a change of the DNR status as a message string.
     */
    void onDnrStatusChanged(String message);

    /**
     * Reports a DVC error with its status string and the session id.
     */
    void onDvcError(String status, String sessionId);
}
