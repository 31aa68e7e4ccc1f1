/*
 * Holds one SDP description with its type and records the first SSRC found in its text; `oid` and
 * `state` are filled in later by `PendingPeerOperation.tryUnlock`.
 */
package com.calvofen.sdk.media.peer;

public class SdpDescription {
    public String sdp;
    public String type;
    public String oid;
    public String state;
    public long ssrc;

    public SdpDescription(String type, String sdp) {
        this.type = type;
        this.sdp = sdp;
        this.ssrc = 0;

        // A null `sdp` throws here; ssrc stays 0 when no line mentions an SSRC.
        String[] lines = this.sdp.split("\\r?\\n");
        for (String line : lines) {
            if (line.contains("a=ssrc:")) {
                // Drops the first seven characters, the length of "a=ssrc:", and parses the first
                // token, so "a=ssrc:1234 cname:x" gives 1234.
                String[] ssrcs = line.substring(7).split("\\s");
                this.ssrc = Long.parseLong(ssrcs[0]);
                break;
            }
        }
    }
}
