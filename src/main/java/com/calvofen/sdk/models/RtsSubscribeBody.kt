/*
 * Request body with two required non-null stream fields; unknown JSON keys are ignored.
 */
package com.calvofen.sdk.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsSubscribeBody (
    var streamName: String,
    var streamAccountId: String
)
