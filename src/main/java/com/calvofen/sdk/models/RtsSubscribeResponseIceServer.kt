/*
 * One ICE server entry: a URL list with optional username and credential, all nullable and
 * defaulting to null.
 */
package com.calvofen.sdk.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsSubscribeResponseIceServer(
    var urls: List<String>? = null,
    var username: String? = null,
    var credential: String? = null
)
