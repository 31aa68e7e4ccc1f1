/*
 * Shows one segment and drives its playback through a media controller held by the view model,
 * moving to a new screen when the player switches to a different item. Three LiveData sources feed
 * it: the loaded segment, the controller connection and the segment bundle the player reports.
 * `initPlayer` runs when the segment or controller arrives and on resume, and it only starts
 * playback when both are present and the player is idle. Network changes re-check the
 * roaming-audio preference and update the add-to-playlist button.
 */
package com.ralvalor.linguistica.member.ui.segment

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.FragmentSegmentBinding
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.extensions.setOngoing
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.media.SegmentBundle
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.services.TooltipService
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class SegmentFragment : Hilt_SegmentFragment(), RefreshFragment {

    private val args: SegmentFragmentArgs by navArgs()
    private val viewModel: SegmentFragmentViewModel by viewModels()
    private val layout: Layout<FragmentSegmentBinding> = layoutFrom(this, FragmentSegmentBinding::inflate)
    @Inject
    lateinit var networkService: NetworkService

    override val program: Program
        get() = args.program

    /**
     * Read fresh on each access, so it can be null at any call; every use goes through `?.`.
     */
    private val mediaController: MediaControllerCompat?
        get() = viewModel.mediaConnector.mediaController.value

    /**
     * Emits a single value: refresh is offered only when not playing offline.
     */
    override val isRefreshEnabled: LiveData<Boolean> = liveData {
        emit(!args.playOffline)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = layout.create(inflater, viewModel, { model = viewModel })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.binding.actionAdd.setOnClickListener { addToPlaylist() }

        viewLifecycleOwner.lifecycle.addObserver(TooltipService())

        initSegment()
        initMediaConnector()
        observeState()
    }

    private fun observeState() {
        networkService.networkState.observe(viewLifecycleOwner) {
            // Runs on every network change: if roaming audio is not allowed, it reports an error
            // and stops playback, then recomputes the add button for the new online state.
            if (!checkAudioEnabled()) {
                viewModel.popupError(R.string.msg_roaming_audio)
                mediaController?.transportControls?.stop()
            }
            updateOnAdd()
        }

        viewModel.segment.observe(viewLifecycleOwner) { value ->
            if (value?.isValid == false) {
                findNavController().popBackStack()
                viewModel.popupError(R.string.error_operation)
            }
            if (value != null) {
                updateOnAdd()
            }
        }
    }

    private fun updateOnAdd() {
        val segment = viewModel.segment.value ?: return

        val isEpisode = segment.segmentId?.isEpisode == true
        // The button is GONE when `showAdd` is off or the segment is an episode. Otherwise it is
        // VISIBLE when online. When offline, a VISIBLE button becomes INVISIBLE and keeps its
        // space, and an INVISIBLE or GONE button is left as it is.
        if (viewModel.showAdd && !isEpisode) {
            if (networkService.isOnline) {
                layout.binding.actionAdd.visibility = View.VISIBLE
            } else if (layout.binding.actionAdd.visibility == View.VISIBLE) {
                layout.binding.actionAdd.visibility = View.INVISIBLE
            }
        } else {
            layout.binding.actionAdd.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        mediaController?.setOngoing(true)
        // If the player is idle on return, for example after a roaming stop, playback setup is
        // tried again.
        if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_NONE) {
            initPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        mediaController?.setOngoing(false)
    }

    override fun refresh() {
        viewModel.loadSegment(true)
    }

    private fun initSegment() {
        // This is a second observer on `segment`, alongside the one in `observeState`; both run on
        // each new value.
        viewModel.segment.observe(viewLifecycleOwner) {
            if (it != null) {
                initPlayer()
            }
        }
    }

    private fun initMediaConnector() {
        viewModel.mediaConnector.mediaController.observe(viewLifecycleOwner) { mediaController ->
            if (mediaController != null) {
                mediaController.setOngoing(true)
                initPlayer()
            } else {
                // A null controller means the connection failed, so an error is shown instead of
                // setting up playback.
                viewModel.popupError(R.string.msg_player_error)
            }
        }

        viewModel.mediaConnector.segmentBundle.observe(viewLifecycleOwner) { segmentBundle ->
            if (segmentBundle != null) {
                onSegmentBundle(segmentBundle)
            }
        }
    }

    private fun initPlayer() {
        // Setup needs a loaded segment, a controller and a stream URL; if any is missing it waits
        // for the next trigger.
        if (viewModel.segmentNotLoaded ||
            mediaController == null ||
            viewModel.segment.value?.stripItem?.url == null) return

        val state = mediaController?.playbackState?.state
        // Only an idle player is started, so existing playback is not restarted when the view is
        // recreated or the segment reloads.
        if (state == PlaybackStateCompat.STATE_NONE &&
            checkAudioEnabled()
        ) {
            mediaController?.transportControls?.let { transportControls ->
                val url = viewModel.segment.value!!.stripItem!!.url!!
                val extras = Bundle().apply {
                    putSerializable("media_program", args.program as Serializable)
                    // Pass the playlist item (if available) as additional data.
                    if (args.playlistId != -1 && args.playlistItemIndex != -1) {
                        putInt("playlist_id", args.playlistId)
                        putInt("playlist_item", args.playlistItemIndex)
                        putBoolean("playlist_offline", args.playOffline)
                    }
                }
                // With autoPlay the item plays at once; otherwise it is only prepared.
                if (args.autoPlay) {
                    transportControls.playFromMediaId(url, extras)
                } else {
                    transportControls.prepareFromMediaId(url, extras)
                }
            }
        }
    }

    private fun onSegmentBundle(segmentBundle: SegmentBundle) {
        // `args.url` is used first and the segment's URL second; with neither there is nothing to
        // compare, so it returns.
        val currentUrl = args.url ?: viewModel.segment.value?.stripItem?.url ?: return

        // `&&` binds tighter than `||`. For example, with the same URL, a Playlist bundle at item
        // 3 while args say 2 counts as changed, but a non-playlist bundle with the same URL does
        // not.
        val hasChanged = currentUrl != segmentBundle.url || segmentBundle is SegmentBundle.Playlist &&
            (segmentBundle.playlistId != args.playlistId || segmentBundle.playlistItem != args.playlistItemIndex)

        if (!hasChanged) {
            return
        }

        // Playlist values start from the arguments, and a Playlist bundle replaces them with the
        // player's current position.
        var playlistId = args.playlistId
        var playlistItem = args.playlistItemIndex
        var playlistOffline = args.playOffline

        if (segmentBundle is SegmentBundle.Playlist) {
            playlistId = segmentBundle.playlistId
            playlistItem = segmentBundle.playlistItem
            playlistOffline = segmentBundle.offline
        }

        // The view model's slide direction picks the transition. Any other value navigates to this
        // same destination without a side slide.
        val action = when (viewModel.slideDirection) {
            SlideDirection.TO_RIGHT -> SegmentFragmentDirections.toRight(
                program, segmentBundle.url, playlistId, playlistItem, playlistOffline
            )
            SlideDirection.TO_LEFT -> SegmentFragmentDirections.toLeft(
                program, segmentBundle.url, playlistId, playlistItem, playlistOffline
            )
            else -> SegmentFragmentDirections.toSelf(
                program, segmentBundle.url, playlistId, playlistItem, playlistOffline
            )
        }
        findNavController().safeNavigate(action)
    }

    private fun checkAudioEnabled(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val key = getString(R.string.pref_roaming_audio)
        val enabled = prefs.getBoolean(key, false)
        // For example, when roaming with the preference unset, the default false gives false. When
        // not roaming, the result is true whatever the preference is.
        return !networkService.isRoaming || enabled
    }

    private fun addToPlaylist() {
        // With no loaded segment id, the tap does nothing.
        val segmentId = viewModel.segment.value?.segmentId ?: return
        val arguments = PlaylistListDialog.Arguments(program, segmentId)
        childFragmentManager.showDialog(PlaylistListDialog(), arguments)
    }
}
