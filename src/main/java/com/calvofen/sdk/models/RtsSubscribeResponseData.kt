/*
 * Subscribe connection details (wsUrl, urls, jwt, ICE servers, account id); every field defaults
 * to null, so absent keys stay null.
 */
package com.calvofen.sdk.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsSubscribeResponseData(
    var wsUrl: String? = null,
    var urls: List<String>? = null,
    var jwt: String? = null,
    var iceServers : List<RtsSubscribeResponseIceServer>? = null,
    var streamAccountId: String? = null
)
