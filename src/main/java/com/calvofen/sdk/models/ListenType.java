/*
 * Maps the JSON strings "regular" and "mixed" to listen modes.
 */
package com.calvofen.sdk.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum ListenType {
    @JsonProperty("regular")
    REGULAR,
    @JsonProperty("mixed")
    MIXED
    ;
}
