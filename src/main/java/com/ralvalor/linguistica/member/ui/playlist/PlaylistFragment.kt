/*
 * Shows one playlist's items, lets the user reorder, remove, open or auto-play them, and opens the
 * playlist's PDF or flashcard file. Whether refresh is offered comes from the view model's edit
 * flag, the network state and the playlist's read-only flag, and offline playback turns it off
 * outright. Item taps and the play button both go through clickItem, which works out whether the
 * segment screen should play offline before navigating there. The file actions prefer a cached
 * local copy, fall back to the remote URL when online, and otherwise show an offline error.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.databinding.FragmentPlaylistBinding
import com.ralvalor.linguistica.member.extensions.flashcardUrl
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.extensions.pdfUrl
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlaylistFragment : Hilt_PlaylistFragment(), RefreshFragment {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var networkService: NetworkService

    private val args by navArgs<PlaylistFragmentArgs>()

    private val viewModel: PlaylistFragmentViewModel by viewModels()

    override val program: Program
        get() = args.program

    /**
     * Each read builds a new LiveData; both sources recompute from current values, so a change in
     * either the edit flag or the network state re-emits the combined result.
     */
    override val isRefreshEnabled: LiveData<Boolean>
        get() = if (args.playOffline)
            liveData { emit(false) }
        else {
            // A null readOnly counts as editable, so only an explicit true blocks refresh.
            val isReadOnly = args.playlist.readOnly == true
            MediatorLiveData<Boolean>().apply {
                addSource(viewModel.edit) { value = isRefreshAllowed(isReadOnly) }
                addSource(networkService.networkState) { value = isRefreshAllowed(isReadOnly) }
            }
        }

    /**
     * The edit value must be exactly false: while it is still null, refresh stays off, and the
     * same holds when offline or read-only.
     */
    private fun isRefreshAllowed(isReadOnly: Boolean) =
        viewModel.edit.value == false && networkService.isOnline && !isReadOnly

    private val layout = layoutFrom(this, FragmentPlaylistBinding::inflate)

    private val playlistsActions = object : PlaylistActions {
        // A null state yields false here, so moving is blocked until the state is known, while
        // removeItem below only stops on an explicit true.
        override fun canMove() = viewModel.state.value?.isWorking == false
        override fun moveItem(item: PlaylistItem, fromPosition: Int, toPosition: Int) {
            viewModel.moveItem(item, fromPosition, toPosition)
        }

        override fun removeItem(item: PlaylistItem) {
            if (viewModel.state.value?.isWorking == true) return

            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.dialog_playlist_item_remove)
                setNegativeButton(R.string.action_cancel) { _, _ -> }
                // The item is removed only on confirmation; cancelling leaves the list untouched.
                setPositiveButton(R.string.action_ok) { _, _ -> viewModel.removeItem(item) }
            }.show()
        }

        override fun clickItem(item: PlaylistItem, position: Int) =
            clickItem(item, position, autoPlay = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = layout.create(inflater, viewModel) { model = viewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(layout.binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = PlaylistAdapter(playlistsActions)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    ContextCompat.getDrawable(context, R.drawable.divider)?.let { setDrawable(it) }
                }
            )
        }

        // Starts playback from the first item with autoPlay on; a null or empty list does nothing.
        layout.binding.header.actionPlay.setOnClickListener {
            viewModel.playlistItems.value?.let { items ->
                if (items.isNotEmpty()) clickItem(items[0], 0, autoPlay = true)
            }
        }

        layout.binding.header.actionPdf.setOnClickListener {
            actionPdf()
        }

        layout.binding.header.actionFlashcard.setOnClickListener {
            actionFlashcard()
        }
    }

    override fun refresh() {
        viewModel.loadPlaylist()
    }

    private fun clickItem(item: PlaylistItem, position: Int, autoPlay: Boolean = false) {
        with(requireContext()) {
            // auto play and force play offline flags must propagate to next segment
            val playOffline = Playlist(args.playlist).run {
                // && binds tighter than ||, so play is offline when the playlist is downloaded and
                // up to date, or when this screen was already opened offline; for example, a
                // downloaded but stale playlist opened online gives false.
                isDownloaded(this@with) && isUpToDate(this@with, gson) || args.playOffline
            }

            findNavController().safeNavigate(
                PlaylistFragmentDirections.toSegment(
                    item.program,
                    null, item.playlistId, position,
                    playOffline, autoPlay
                )
            )
        }
    }

    private fun actionPdf() = actionFile(Playlist(args.playlist).localPdf, args.playlist.pdfUrl)

    private fun actionFlashcard() =
        actionFile(Playlist(args.playlist).localFlashcard, args.playlist.flashcardUrl)

    /**
     * Both the PDF and flashcard actions open through the same PDF destination, passing either a
     * local path or a URL.
     */
    private fun actionFile(localFile: String, remoteUrl: String?) {
        with(requireContext()) {
            // A cached copy wins even when online; when none exists, the remote URL is used only
            // while online, and a null URL while online ends with no navigation and no message.
            getCached(localFile)?.absolutePath
                ?: run {
                    if (networkService.isOnline) remoteUrl
                    else {
                        (viewModel as ErrorViewModel).popupError(R.string.net_offline)
                        null
                    }
                }
        }?.let {
            findNavController().safeNavigate(PlaylistFragmentDirections.toPdf(program, it))
        }

    }
}
