/*
 * A LinearLayout that shows player controls for a media session and acts as its own
 * LifecycleOwner, so it can observe LiveData from a MediaConnector while it is attached. Window
 * attach moves its registry through create, start and resume, and detach moves it through pause,
 * stop and destroy; visibility and focus changes switch between resume and pause.
 * setMediaConnector feeds playback state, metadata and the controller into PlayerViewModel, and a
 * self-rescheduling poll copies the controller's position into the model. Position and duration
 * observers push values into the seek bar, except while the user drags it, and releasing the bar
 * sends a seek to the controller.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.ViewPlayerBinding
import com.ralvalor.linguistica.member.media.MediaConnector
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleOwner {
  /**
   * True while a position poll is scheduled; resume checks it so only one chain runs, and clearing
   * it ends the chain at its next tick.
   */
  private var playbackUpdateRunning = false
  /**
   * True from touch start to touch stop, so polled positions do not move the thumb under the
   * user's finger.
   */
  private var isSeeking = false
  private lateinit var mediaConnector: MediaConnector
  private val viewModel = PlayerViewModel()
  /**
   * Driven by hand from the window callbacks below; LiveData observed with this owner delivers
   * while the registry is at least STARTED and is removed on ON_DESTROY.
   */
  private val registry = LifecycleRegistry(this)
  override val lifecycle get() = registry

  /**
   * Kept on the view model, which calls them after sending the skip command.
   */
  var onPrev: (() -> Unit)?
    get() = viewModel.onPrev
    set(value) { viewModel.onPrev = value }

  var onNext: (() -> Unit)?
    get() = viewModel.onNext
    set(value) { viewModel.onNext = value }

  init {
    // In the layout editor only the layout is inflated, with no binding, listeners or view model.
    if (!isInEditMode) {
      init()
    } else {
      LayoutInflater.from(context).inflate(R.layout.view_player, this, true)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    // Resuming also starts the position poll if it is not already running.
    onResume()
  }

  override fun onDetachedFromWindow() {
    // Pausing first keeps the event order resume, pause, stop, destroy; clearing the flag stops
    // the pending poll from rescheduling itself.
    onPause()
    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    playbackUpdateRunning = false
    super.onDetachedFromWindow()
  }

  /**
   * onPause only moves the registry back to STARTED; it does not stop the position poll.
   */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.VISIBLE) {
      onResume()
    } else {
      onPause()
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    if (hasWindowFocus) {
      onResume()
    } else {
      onPause()
    }
  }

  /**
   * Stores the superclass state next to the last position and duration, so the seek bar and time
   * label can be restored before a controller reconnects.
   */
  override fun onSaveInstanceState(): Bundle {
    return Bundle().apply {
      putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState())
      putLong(SAVED_POSITION, viewModel.position.get())
      putLong(SAVED_DURATION, viewModel.duration.get())
    }
  }

  /**
   * Setting position and duration here fires the callbacks added in init, which update the seek
   * bar; any other state type goes to the superclass unchanged.
   */
  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is Bundle) {
      viewModel.position.set(state.getLong(SAVED_POSITION))
      viewModel.duration.set(state.getLong(SAVED_DURATION))
      // API 33 adds the typed getParcelable and deprecates the untyped one.
      val superState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        state.getParcelable(SAVED_SUPER_STATE, Parcelable::class.java)
      } else {
        @Suppress("DEPRECATION") state.getParcelable(SAVED_SUPER_STATE)
      }
      super.onRestoreInstanceState(superState)
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  fun setMediaConnector(connector: MediaConnector?) {
    // A null connector is ignored. Each call adds new observers tied to this view's lifecycle.
    if (connector == null) return
    mediaConnector = connector
    connector.playbackState.observe(this) { updateState(it) }
    connector.metadata.observe(this) { updateMeta(it) }
    // When a controller arrives, its current state and metadata are applied right away instead of
    // waiting for the other two streams.
    connector.mediaController.observe(this) {
      viewModel.mediaController = it
      it?.let { controller ->
        updateState(controller.playbackState)
        updateMeta(controller.metadata)
      }
    }
  }

  private fun init() {
    val binding = ViewPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    // Progress is kept in milliseconds, the same unit as position, so a three-minute track gives a
    // max of 180000.
    viewModel.position.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        if (!isSeeking) {
          binding.progressBar.progress = viewModel.position.get().toInt()
        }
      }
    })
    viewModel.duration.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        binding.progressBar.max = viewModel.duration.get().toInt()
      }
    })
    binding.model = viewModel
    binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onStartTrackingTouch(seekBar: SeekBar) {
        isSeeking = true
      }

      // One seek is sent at the drop position, and the flag is cleared only afterwards, so the
      // next polled position can move the thumb.
      override fun onStopTrackingTouch(seekBar: SeekBar) {
        seek(seekBar.progress.toLong())
        isSeeking = false
      }

      // Dragging does not seek; only the release in onStopTrackingTouch does.
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    })
  }

  /**
   * Attach, visibility and focus can all call this; the flag makes sure only one poll chain
   * starts.
   */
  private fun onResume() {
    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    if (!playbackUpdateRunning) {
      playbackUpdateRunning = true
      checkPlaybackPosition()
    }
  }

  private fun onPause() {
    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  }

  // Polls the playback position and reschedules itself while updates are running.
  private fun checkPlaybackPosition() {
    // Without a handler, as when not attached, nothing is posted and polling stops until the next
    // resume.
    val posted = handler?.postDelayed({
      // A missing controller or playback state ends the chain until the next resume. The state's
      // position is the value recorded at its last update.
      viewModel.mediaController?.playbackState?.let {
        viewModel.position.set(it.position)
        if (playbackUpdateRunning) checkPlaybackPosition()
      } ?: run { playbackUpdateRunning = false }
    }, uiUpdateInterval.inWholeMilliseconds)
    // postDelayed returns false when the post failed and the safe call gives null without a
    // handler; in both cases the flag is cleared.
    if (posted != true) playbackUpdateRunning = false
  }

  private fun updateState(state: PlaybackStateCompat?) {
    // A null state sets STATE_NONE but leaves hasPrev and hasNext as they were.
    if (state == null) {
      viewModel.state.set(PlaybackStateCompat.STATE_NONE)
      return
    }
    // actions is a bit mask; for example, if only the skip-to-next bit is set, hasNext is true and
    // hasPrev is false.
    viewModel.hasPrev.set(state.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L)
    viewModel.hasNext.set(state.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L)
    // Buffering is not stored, so the model keeps its previous state while the player buffers.
    if (state.state != PlaybackStateCompat.STATE_BUFFERING) {
      viewModel.state.set(state.state)
    }
  }

  private fun updateMeta(metadata: MediaMetadataCompat?) {
    if (metadata == null) return
    // getLong gives 0 when the duration key is missing; the speed label is requested again for
    // each new metadata.
    viewModel.duration.set(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
    viewModel.updateSpeed()
  }

  private fun seek(position: Long) {
    // Negative positions are clamped to 0.
    viewModel.mediaController?.transportControls?.seekTo(position.coerceAtLeast(0L))
  }

  companion object {
    private const val SAVED_SUPER_STATE = "super_state"
    private const val SAVED_POSITION = "position"
    private const val SAVED_DURATION = "duration"
    /**
     * 250 ms between polls, which is four position updates per second.
     */
    private val uiUpdateInterval = 250.toDuration(DurationUnit.MILLISECONDS)
  }
}
