/*
 * Jackson-mapped event describing an RTS stream status change; every field is nullable and set
 * after construction, and unknown JSON keys are skipped.
 */
package com.calvofen.sdk.json

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonTypeName
import com.calvofen.sdk.models.v1.RtsStatus
import com.calvofen.sdk.utils.InternalEvent

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("RtsStatusUpdated")
@InternalEvent
class RtsStatusUpdated : Event() {
    var streamName: String? = null
    var streamAccountId: String? = null
    var status: RtsStatus? = null
    var conferenceId: String? = null
    var subscribeToken: String? = null
    /**
     * Fixed value matching the JsonTypeName annotation above.
     */
    override val type: String
        get() = "RtsStatusUpdated"
}
