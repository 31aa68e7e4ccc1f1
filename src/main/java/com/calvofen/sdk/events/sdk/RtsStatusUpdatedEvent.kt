/*
 * Success event pairing an RTS status with its optional conference and, from one constructor, an
 * accompanying Throwable.
 */
package com.calvofen.sdk.events.sdk

import com.calvofen.sdk.events.SuccessEvent
import com.calvofen.sdk.models.Conference
import com.calvofen.sdk.models.v1.RtsStatus

class RtsStatusUpdatedEvent : SuccessEvent {
    val rtsStatus : RtsStatus
    val conference : Conference?
    var error : Throwable? = null
        private set

    /**
     * error stays null here; only the three-argument constructor sets it.
     */
    constructor(rtsStatus: RtsStatus, conference: Conference?) {
        this.rtsStatus = rtsStatus
        this.conference = conference
    }

    constructor(rtsStatus: RtsStatus, conference: Conference?, error: Throwable) {
        this.rtsStatus = rtsStatus
        this.conference = conference
        this.error = error
    }
}
