/*
 * Holds a remote session description in public fields set from JSON.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A remote session description sent by the server: type ("offer"), SDP and the id of the offer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferDescription {
    public String type;
    public String sdp;
    public String oid;
}
