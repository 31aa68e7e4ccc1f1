/*
 * Keeps candidates in a plain map of lists keyed by peer id, appending them in arrival order with
 * duplicates kept.
 */
package com.calvofen.sdk.media.peer;

import com.calvofen.android.media.SdpCandidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The local ICE candidates gathered so far, per peer.
 */
public class SdpCandidates {
    private final HashMap<String, List<SdpCandidate>> candidates = new HashMap<>();

    public SdpCandidates() {
    }

    public void add(String peerId, SdpCandidate candidate) {
        // The list for a peer is created on its first candidate. A null peer id works as an
        // ordinary HashMap key.
        List<SdpCandidate> list = candidates.get(peerId);
        if (null == list) {
            list = new ArrayList<>();
            candidates.put(peerId, list);
        }
        list.add(candidate);
    }

    /**
     * @return a copy of the candidates of the peer, empty when there are none
     */
    public List<SdpCandidate> candidates(String peerId) {
        List<SdpCandidate> list = candidates.get(peerId);
        // An unknown peer gets a new empty list rather than null, so callers can iterate without
        // checking.
        return null != list ? new ArrayList<>(list) : new ArrayList<>();
    }
}
