/*
 * Payload for a mute change; participantId stays null unless one is given.
 */
package com.calvofen.sdk.telemetry.payloads

data class MutePayload(val mute : Boolean, val participantId: String? = null)
