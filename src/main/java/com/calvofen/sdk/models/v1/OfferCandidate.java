/*
 * Holds one remote ICE candidate parsed from an offer, read-only once parsed.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A remote ICE candidate sent with an offer; the m-line index comes as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCandidate {
    @JsonProperty("mid")
    private String mid;
    /**
     * Kept as text, so callers that need the index must parse it themselves.
     */
    @JsonProperty("mLine")
    private String mLine;
    /**
     * There are no setters, so Jackson fills these fields through their JsonProperty names.
     */
    @JsonProperty("sdp")
    private String sdp;

    public String getMid() {
        return mid;
    }

    public String getmLine() {
        return mLine;
    }

    public String getSdp() {
        return sdp;
    }
}
