/*
 * Holds a stream's status, name, account id and subscribe token as read from JSON, plus a
 * timestamp that is set separately.
 */
package com.calvofen.sdk.models.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsInfo(
    var status: RtsStatus? = null,
    var streamName: String? = null,
    var streamAccountId: String? = null,
    var subscribeToken: String? = null
) {
    // Kept out of equals/hashCode/toString/copy on purpose
    var timestamp: Long = 0

    /**
     * Passes the four data fields to the primary constructor, then stores timestamp; copy() will
     * not carry it, so copies start at 0.
     */
    constructor(
        status: RtsStatus? = null,
        streamName: String? = null,
        streamAccountId: String? = null,
        subscribeToken: String? = null,
        timestamp: Long = 0
    ) : this(status, streamName, streamAccountId, subscribeToken) {
        this.timestamp = timestamp
    }
}
