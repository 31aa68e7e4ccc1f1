/*
 * Payload that reports whether audio output is muted.
 */
package com.calvofen.sdk.telemetry.payloads

data class MuteOutputPayload(val mute : Boolean)
