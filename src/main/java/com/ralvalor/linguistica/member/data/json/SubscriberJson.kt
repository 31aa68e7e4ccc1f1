/*
 * Holds a subscriber's email and token, last check time and check interval.
 */
package com.ralvalor.linguistica.member.data.json

data class SubscriberJson(
    val email: String,
    val token: String,
    val lastCheckedUnix: Int,
    val checkIntervalSeconds: Int
) : BaseJson()
