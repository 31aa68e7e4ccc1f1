/*
 * Shows one episode's items in a vertical list and opens other screens through the navigation
 * graph. The layout is bound to EpisodeFragmentViewModel as model. The list adapter gets this
 * fragment as its EpisodeActions listener, so row taps and the header play button both end in the
 * private clickItem, which opens the segment screen. The PDF, flashcard and download actions read
 * the view model's playlist and do nothing while it is null. Download first asks for confirmation,
 * then hands the playlist to PlaylistDownloadDialog.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.databinding.FragmentEpisodeBinding
import com.ralvalor.linguistica.member.extensions.flashcardUrl
import com.ralvalor.linguistica.member.extensions.pdfUrl
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EpisodeFragment: Hilt_EpisodeFragment(), EpisodeActions {
    @Inject
    lateinit var networkService: NetworkService

    private val args by navArgs<EpisodeFragmentArgs>()
    private val viewModel by viewModels<EpisodeFragmentViewModel>()

    /**
     * The program comes from the navigation arguments, so it stays the same for the life of this
     * screen.
     */
    override val program: Program get() = args.program

    /**
     * layout.binding is read in onViewCreated, so it is only usable after create has run in
     * onCreateView.
     */
    private val layout = layoutFrom(FragmentEpisodeBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = layout.create(inflater, viewModel) {
        model = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = EpisodeAdapter(this@EpisodeFragment)

            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The custom divider drawable is applied only if it resolves; otherwise the
            // decoration's default divider is used.
            ContextCompat.getDrawable(context, R.drawable.divider)?.let { decoration.setDrawable(it) }
            addItemDecoration(decoration)
        }

        // Play starts the first item at index 0 with autoPlay on. It does nothing while the item
        // list is null or empty.
        layout.binding.header.actionPlay.setOnClickListener {
            viewModel.playlistItems.value?.firstOrNull()?.let {
                clickItem(it, 0, true)
            }
        }

        layout.binding.header.actionPdf.setOnClickListener {
            actionPdf()
        }

        layout.binding.header.actionFlashcard.setOnClickListener {
            actionFlashcard()
        }

        layout.binding.actionDownload.setOnClickListener {
            actionDownload()
        }
    }

    /**
     * The interface version used by the adapter never auto-plays; only the header play button
     * passes true.
     */
    override fun clickItem(item: StripItem, index: Int) = clickItem(item, index, false)

    private fun clickItem(item: StripItem, index: Int, autoPlay: Boolean = false) {
        // A playlist id of -1 together with the item index is passed so the segment screen picks
        // its start from the episode itself.
        val directions = EpisodeFragmentDirections.toSegment(
                program = program,
                url = item.url,
                playlistId = -1,
                playlistItemIndex = index,
                playOffline = false,
                autoPlay = autoPlay
        )
        // Navigation goes through safeNavigate rather than calling navigate directly.
        findNavController().safeNavigate(directions)
    }

    private fun actionPdf() {
        // The PDF and flashcard actions share actionFile and differ only in which URL of the
        // playlist they pass.
        val playlist = viewModel.playlist.value ?: return
        actionFile(playlist.pdfUrl)
    }

    private fun actionFlashcard() {
        val playlist = viewModel.playlist.value ?: return
        actionFile(playlist.flashcardUrl)
    }

    /**
     * A null URL means no file exists for that type, so the tap is ignored without navigating.
     */
    private fun actionFile(it: String?) {
        it?.let {
            val directions = EpisodeFragmentDirections.toPdf(
                    program = program,
                    uri = it
            )
            findNavController().safeNavigate(directions)
        }
    }

    /**
     * The playlist is captured here, so the confirm button downloads this snapshot even if the
     * view model changes while the dialog is open.
     */
    private fun actionDownload() {
        val playlist = viewModel.playlist.value ?: return
        val dialog = MaterialAlertDialogBuilder(requireContext())
        // The title reads the playlist name from the view model again; it is non-null here because
        // of the early return above.
        dialog.setTitle(getString(R.string.dialog_playlist_download, viewModel.playlist.value?.name))
        // The roaming warning is added only when NetworkService reports roaming; otherwise the
        // dialog has just a title.
        if(networkService.isRoaming) {
            dialog.setMessage(R.string.dialog_playlist_roaming)
        }
        dialog.setNegativeButton(R.string.action_cancel) { _, _ ->
            // Do nothing
        }
        // The download dialog is shown on the child fragment manager, so it belongs to this
        // fragment.
        dialog.setPositiveButton(R.string.action_ok) { _, _ ->
            childFragmentManager.showDialog(
                    PlaylistDownloadDialog(),
                    PlaylistDownloadDialog.Arguments.Episode(playlist)
            )
        }
        dialog.show()
    }
}
