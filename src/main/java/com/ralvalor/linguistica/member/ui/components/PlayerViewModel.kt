/*
 * Holds the state that the player layout binds to: observable fields for playback state, position,
 * duration, speed label and skip availability, plus commands that go to the MediaControllerCompat
 * set by PlayerView. The derived fields override get() and list their source observables, so data
 * binding reads them again when position, duration or state change. Speed queries and changes go
 * through extension calls that answer on a ResultReceiver, and its "arg" string becomes the speed
 * label.
 */
package com.ralvalor.linguistica.member.ui.components

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import android.text.format.DateUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.ralvalor.linguistica.member.extensions.getPlayerPlaybackSpeed
import com.ralvalor.linguistica.member.extensions.nextPlayerPlaybackSpeed
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PlayerViewModel {
  /**
   * Null until PlayerView receives a controller; while it is null, every command does nothing.
   */
  internal var mediaController: MediaControllerCompat? = null
  var onPrev: (() -> Unit)? = null
  var onNext: (() -> Unit)? = null
  val state = ObservableInt(STATE_NONE)
  val position = ObservableLong(0)
  val duration = ObservableLong(0)
  val speedLabel = ObservableField<String>()
  val hasPrev = ObservableBoolean(false)
  val hasNext = ObservableBoolean(false)
  /**
   * Milliseconds are divided down to whole seconds; for example, 75500 and 180000 give "01:15 /
   * 03:00".
   */
  val timeLabel = object : ObservableField<String>(position, duration) {
    override fun get(): String =
      DateUtils.formatElapsedTime(position.get() / 1_000L) +
          " / " +
          DateUtils.formatElapsedTime(duration.get() / 1_000L)
  }
  /**
   * Ready only for playing, paused or stopped; STATE_NONE and every other state count as not
   * ready.
   */
  val stateReady = object : ObservableBoolean(state) {
    override fun get(): Boolean = state.get().let {
      it == STATE_PLAYING || it == STATE_PAUSED || it == STATE_STOPPED
    }
  }
  val statePlaying = object : ObservableBoolean(state) {
    override fun get(): Boolean = state.get() == STATE_PLAYING
  }
  /**
   * Stopped is treated the same as paused.
   */
  val statePaused = object : ObservableBoolean(state) {
    override fun get(): Boolean = state.get().let {
      it == STATE_STOPPED || it == STATE_PAUSED
    }
  }

  /**
   * Bound to the main looper, so speed results are delivered on the main thread.
   */
  private val speedReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
      super.onReceiveResult(resultCode, resultData)
      resultData?.getString("arg")?.let {
        speedLabel.set(it)
      }
    }
  }

  /**
   * The callback runs even when there is no controller to send the skip to.
   */
  fun prev() {
    mediaController?.transportControls?.skipToPrevious()
    onPrev?.invoke()
  }

  fun next() {
    mediaController?.transportControls?.skipToNext()
    onNext?.invoke()
  }

  fun play() {
    mediaController?.transportControls?.play()
  }

  fun pause() {
    mediaController?.transportControls?.pause()
  }

  /**
   * Steps back five seconds from the current playback state's position, clamped at 0; for example,
   * 3200 ms seeks to 0.
   */
  fun rewind() {
    val controller = mediaController ?: return
    val pos = controller.playbackState.position.minus(seekOffset.inWholeMilliseconds)
    controller.transportControls.seekTo(pos.coerceAtLeast(0L))
  }

  fun forward() {
    val controller = mediaController ?: return
    val pos = controller.playbackState.position.plus(seekOffset.inWholeMilliseconds)
    // Forward adds five seconds with no upper clamp.
    controller.transportControls.seekTo(pos)
  }

  /**
   * The label does not change here; it updates later when speedReceiver gets the result.
   */
  fun updateSpeed() = mediaController?.getPlayerPlaybackSpeed(speedReceiver)

  fun nextSpeed() {
    mediaController?.nextPlayerPlaybackSpeed(speedReceiver)
  }

  companion object {
    /**
     * The step used by rewind and forward.
     */
    private val seekOffset = 5.toDuration(DurationUnit.SECONDS)
  }
}
