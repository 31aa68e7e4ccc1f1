/*
 * Top-level subscribe reply: a status string plus nested data, both nullable and defaulting to
 * null.
 */
package com.calvofen.sdk.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsSubscribeResponse(
    var status: String? = null,
    var data: RtsSubscribeResponseData? = null
)
