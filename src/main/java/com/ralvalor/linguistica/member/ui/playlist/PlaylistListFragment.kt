/*
 * Shows a program's playlists in two lists and turns user actions on them into dialogs, view-model
 * calls and navigation. A single PlaylistListActions object handles these actions for the bound
 * layout and for both adapters. Each edit action opens a confirmation or name dialog whose OK
 * button calls the view model, while download hands off to a child PlaylistDownloadDialog.
 * Playlists reload on every resume, and a refresh first refreshes the program's cache and then
 * forces a reload. Refresh is allowed only while not editing and online, and this is recomputed
 * whenever edit state or network state changes.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.databinding.DialogPlaylistNameBinding
import com.ralvalor.linguistica.member.databinding.FragmentPlaylistListBinding
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.ui.home.HomeFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlaylistListFragment : Hilt_PlaylistListFragment(), RefreshFragment {

    @Inject lateinit var gson : Gson
    @Inject lateinit var playlistCache : PlaylistCache
    @Inject lateinit var networkService : NetworkService

    /**
     * Arguments are parsed as the home screen's args, and program below reads from them on every
     * access.
     */
    private val args : HomeFragmentArgs by navArgs()
    private val viewModel : PlaylistListFragmentViewModel by viewModels()
    private val layout = layoutFrom(this, FragmentPlaylistListBinding::inflate)

    private val playlistListActions = object : PlaylistListActions {
        override fun createPlaylist() {
            playlistDialog(R.string.dialog_playlist_new_name, action = { viewModel.createPlaylist(it) })
        }

        override fun renamePlaylist(playlist: Playlist) {
            playlistDialog(R.string.dialog_playlist_rename, {
                // Pre-fills the dialog's name field with the current name, so renaming starts from
                // it.
                name = playlist.name
            }, action = { viewModel.renamePlaylist(playlist, it) })
        }

        override fun removePlaylist(playlist: Playlist) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.dialog_playlist_remove, playlist.name))
                .setNegativeButton(R.string.action_cancel) { _, _ -> /* nothing */ }
                .setPositiveButton(R.string.action_ok) { _, _ -> viewModel.removePlaylist(playlist) }
                .show()
        }

        override fun clickPlaylist(playlist: Playlist) {
            findNavController().safeNavigate(HomeFragmentDirections.toPlaylist(
                program = program, playlist = playlist.model, playOffline = viewModel.offline.value == true))
        }

        override fun downloadPlaylist(playlist: Playlist) {
            val dialogTitle = when {
                // An already-downloaded playlist gets a sync title instead of a download title,
                // but either choice confirms the same download dialog.
                playlist.isDownloaded(requireContext()) -> R.string.dialog_playlist_sync
                else -> R.string.dialog_playlist_download
            }

            val builder = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(dialogTitle, playlist.name))

            // Roaming only adds a warning message, and the user can still confirm.
            if (networkService.isRoaming) {
                builder.setMessage(R.string.dialog_playlist_roaming)
            }

            builder.setNegativeButton(R.string.action_cancel) { _, _ -> /* nothing */ }
                .setPositiveButton(R.string.action_ok) { _, _ ->
                    childFragmentManager.showDialog(PlaylistDownloadDialog(),
                        PlaylistDownloadDialog.Arguments.Playlist(playlist.model))
                }.show()
        }

        override fun cleanPlaylist(playlist: Playlist) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.dialog_playlist_clean, playlist.name))
                .setNegativeButton(R.string.action_cancel) { _, _ -> /* nothing */ }
                .setPositiveButton(R.string.action_ok) { _, _ ->
                    playlist.clean(requireContext())
                    // After the playlist's local data is cleaned, the program's cache is refreshed
                    // and the main list is redrawn, so its rows show the new state.
                    playlistCache.get(program).refresh()
                    layout.binding.recyclerView.adapter?.notifyDataSetChanged()
                }.show()
        }
    }

    override val program: Program
        get() = args.program

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The block sets the binding's listener and model, so layout clicks reach the same actions
        // object as the adapters.
        return layout.create(inflater, viewModel) {
            listener = playlistListActions
            model = viewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default divider drawable is replaced only if R.drawable.divider resolves. The same
        // decoration instance is added to both lists.
        val divider = (DividerItemDecoration(context, DividerItemDecoration.VERTICAL)).apply {
            ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.also(::setDrawable)
        }

        layout.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PlaylistListAdapter(playlistListActions, gson, networkService, true)
            addItemDecoration(divider)
        }

        layout.binding.recyclerViewOffline.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PlaylistListAdapter(playlistListActions, gson, networkService, true)
            addItemDecoration(divider)
        }
    }

    override fun onStart() {
        super.onStart()
        // Because the listener is tied to viewLifecycleOwner, it is dropped with the view. A
        // "_dialog_result" from a child dialog redraws the main list.
        childFragmentManager.setFragmentResultListener("_dialog_result", viewLifecycleOwner) { _, _ ->
            layout.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Playlists reload on each resume without force, unlike refresh below.
        viewModel.loadPlaylists()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen exits edit mode, which also lets refreshEnabled become true again
        // when online.
        viewModel.setEdit(false)
    }

    override fun refresh() {
        playlistCache.get(program).refresh()
        // The cache is refreshed first, then the load is forced.
        viewModel.loadPlaylists(force = true)
    }

    /**
     * Each read builds a new mediator fed by edit and network state, and its value is recomputed
     * on every emission from either source.
     */
    override val isRefreshEnabled: MediatorLiveData<Boolean>
        get() = MediatorLiveData<Boolean>().also { result ->
            result.addSource(viewModel.edit) { result.value = refreshEnabled() }
            result.addSource(networkService.networkState) { result.value = refreshEnabled() }
        }

    private fun refreshEnabled() : Boolean {
        // An edit value that is still null gives false, so refresh stays disabled until edit is
        // explicitly false and the device is online.
        return viewModel.edit.value == false && networkService.isOnline
    }

    private fun playlistDialog(
        @StringRes title: Int,
        bind: DialogPlaylistNameBinding.() -> Unit = {},
        action: (String) -> Unit
    ) {
        // Inflated with no parent because the dialog hosts the view, and bind runs before the
        // dialog is shown.
        val binding = DialogPlaylistNameBinding.inflate(
            LayoutInflater.from(context), null, false).apply(bind)

        // The dialog is not cancelable, so only the buttons close it. A null name reaches action
        // as an empty string.
        MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setTitle(title)
            .setCancelable(false)
            .setNegativeButton(R.string.action_cancel) { _, _ -> /* nothing */ }
            .setPositiveButton(R.string.action_ok) { _, _ ->
                action(binding.name ?: "")
            }.show()
    }

}
