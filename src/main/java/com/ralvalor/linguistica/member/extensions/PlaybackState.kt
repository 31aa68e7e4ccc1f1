/*
 * Boolean tests over PlaybackStateCompat: state checks compare the state code, and enabled checks
 * test bits in the actions mask.
 */
package com.ralvalor.linguistica.member.extensions

import android.support.v4.media.session.PlaybackStateCompat

fun PlaybackStateCompat.isNone() = state == PlaybackStateCompat.STATE_NONE

fun PlaybackStateCompat.isBuffering() = state == PlaybackStateCompat.STATE_BUFFERING

fun PlaybackStateCompat.isStopped() = state == PlaybackStateCompat.STATE_STOPPED

fun PlaybackStateCompat.isError() = state == PlaybackStateCompat.STATE_ERROR

/**
 * Buffering also counts as playing.
 */
fun PlaybackStateCompat.isPlaying() =
	state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING

/**
 * Infix and binds before !=; with only ACTION_PLAY_PAUSE set, paused gives true and playing gives
 * false.
 */
fun PlaybackStateCompat.isPlayEnabled() =
	actions and PlaybackStateCompat.ACTION_PLAY != 0L
			|| (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
			&& state == PlaybackStateCompat.STATE_PAUSED)

fun PlaybackStateCompat.isNextEnabled() =
	actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L

fun PlaybackStateCompat.isPrevEnabled() =
	actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
