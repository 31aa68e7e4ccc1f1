/*
 * Pairs a description with its candidates. Only the description has a getter, and toString
 * summarizes both for logs.
 */
package com.calvofen.sdk.media.peer;

import com.calvofen.android.media.SdpCandidate;

import java.util.List;

/**
 * A local session description with the ICE candidates that go with it.
 */
public class SdpMessage {
    private final SdpDescription description;
    private final List<SdpCandidate> candidates;

    public SdpMessage(SdpDescription description, List<SdpCandidate> candidates) {
        this.description = description;
        this.candidates = candidates;
    }

    public SdpDescription getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // A null description prints null type and oid, and a null candidate list prints zero, so
        // logging a partial message does not throw.
        return "SdpMessage{" +
                "type=" + (null != description ? description.type : null) +
                ", oid=" + (null != description ? description.oid : null) +
                ", candidates=" + (null != candidates ? candidates.size() : 0) +
                '}';
    }
}
