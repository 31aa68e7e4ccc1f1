/*
 * Wraps the local ICE candidates as the body of the candidates request.
 */
package com.calvofen.sdk.models.v1;

import com.calvofen.android.media.SdpCandidate;

/**
 * Body of the call that sends the local ICE candidates to the server.
 */
public class CandidatesPush {
    /**
     * Sent as passed; the array is not copied.
     */
    public final SdpCandidate[] candidates;

    public CandidatesPush(SdpCandidate[] candidates) {
        this.candidates = candidates;
    }
}
