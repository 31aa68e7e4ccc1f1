/*
 * Pauses playback through the media controller when the system broadcasts that audio is about to
 * become noisy. A flag guards register and unregister, so repeated calls do nothing.
 */
package com.ralvalor.linguistica.member.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat

/**
 * A [BroadcastReceiver] that reacts to the headphones being disconnected.
 */
internal class BecomingNoisyReceiver(
    private val context: Context,
    private val mediaController: MediaControllerCompat
) : BroadcastReceiver() {
    /**
     * Tracks registration so that unregisterReceiver is never called on a receiver that is not
     * registered, which would throw.
     */
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            mediaController.transportControls.pause()
        }
    }

    fun register() {
        if (!registered) {
            context.registerReceiver(this, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
