/*
 * Maps lowercase JSON status strings such as "in_progress" onto enum constants through Jackson.
 */
package com.calvofen.sdk.models.v1

import com.fasterxml.jackson.annotation.JsonProperty

enum class RtsStatus {
    @JsonProperty("in_progress")
    IN_PROGRESS,
    @JsonProperty("stopped")
    STOPPED,
    @JsonProperty("error")
    ERROR
}
