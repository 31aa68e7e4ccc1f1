/*
 * Wraps custom session commands sent through MediaControllerCompat; replies, where requested,
 * arrive on the supplied ResultReceiver.
 */
package com.ralvalor.linguistica.member.extensions

import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.MediaControllerCompat

fun MediaControllerCompat.sendCommand(command: String, params: Bundle) {
	sendCommand(command, params, null)
}

fun MediaControllerCompat.getPlayerPlaybackSpeed(callback: ResultReceiver) {
	sendCommand("playbackSpeed", Bundle(), callback)
}

/**
 * Same "playbackSpeed" command as the getter, distinguished only by the boolean "arg" set to true.
 */
fun MediaControllerCompat.nextPlayerPlaybackSpeed(callback: ResultReceiver) {
	val params = Bundle()
	params.putBoolean("arg", true)
	sendCommand("playbackSpeed", params, callback)
}

fun MediaControllerCompat.setOngoing(state: Boolean) {
	val params = Bundle()
	params.putBoolean("arg", state)
	// Passes no receiver, so no reply comes back.
	sendCommand("setOngoing", params)
}
