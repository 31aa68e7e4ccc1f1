/*
 * Shows a full-screen dialog listing playlists, so the segment given in the arguments can be added
 * to one of them or to a new playlist named through a prompt. A single PlaylistListActions object
 * handles both row taps from PlaylistListAdapter and the create action bound through the layout.
 * Each action first checks the view model's isWorking flag and shows an error rather than starting
 * a second request. Otherwise it launches the suspend call and dismisses only when that call
 * reports success. The list is filled by viewModel.sync() once the RecyclerView is set up.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.databinding.DialogPlaylistListBinding
import com.ralvalor.linguistica.member.databinding.DialogPlaylistNameBinding
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.util.launch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlaylistListDialog :
    Hilt_PlaylistListDialog<PlaylistListDialog.Arguments>(TAG) {

    /**
     * Carries the program and segment that the chosen playlist should receive; the program is
     * flattened to its enum name, and the segment writes its own fields after it.
     */
    data class Arguments(val program: Program, val segmentId: SegmentId): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program.name)
            segmentId.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Arguments> {
            /**
             * Reads back in the same order writeToParcel wrote: the name first, then the segment.
             * A null name fails on !!, and a name with no matching Program constant makes valueOf
             * throw.
             */
            override fun createFromParcel(parcel: Parcel): Arguments {
                return Arguments(
                    program = Program.valueOf(parcel.readString()!!),
                    segmentId = SegmentId.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Arguments?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val TAG = "playlist-dialog-fragment"
    }

    @Inject lateinit var gson: Gson
    @Inject lateinit var networkService: NetworkService

    internal val viewModel: PlaylistListDialogViewModel by viewModels()

    private val layout = layoutFrom(this, DialogPlaylistListBinding::inflate)

    private val playlistListActions = object: PlaylistListActions {
        override fun createPlaylist() {
            // Inflated with no parent because the alert dialog built below takes the view.
            val binding = DialogPlaylistNameBinding.inflate(LayoutInflater.from(context), null, false)
            MaterialAlertDialogBuilder(requireContext()).run {
                setView(binding.root)
                setTitle(R.string.dialog_playlist_new_name)
                // The prompt closes only through Cancel or OK, not by tapping outside or pressing
                // back.
                setCancelable(false)
                setNegativeButton(R.string.action_cancel) { _, _ -> }
                // A null name from the binding becomes "", which onCreatePlaylist then rejects as
                // a missing name.
                setPositiveButton(R.string.action_ok) { _, _ ->
                    onCreatePlaylist(binding.name ?: "")
                }
                show()
            }
        }

        override fun clickPlaylist(playlist: Playlist) {
            if (viewModel.state.value?.isWorking == true) {
                viewModel.popupError(R.string.error_working)
            } else {
                launch {
                    // addToPlaylist reports whether it succeeded; on false the dialog stays open.
                    if (viewModel.run { addToPlaylist(playlist, args.segmentId) })
                        dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Drops the system title bar; DialogTitleModel supplies the title instead, and its left
        // button dismisses the dialog.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val model = DialogTitleModel(
            title = R.string.action_add_to_playlist,
            leftButton = DialogTitleModel.DialogTitleButton(action = ::dismiss),
        )
        return layout.createDialog(inflater, viewModel, model) {
            setListener(playlistListActions)
            setModel(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = PlaylistListAdapter(playlistListActions, gson, networkService)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable can't be resolved, the decoration keeps its default
                // divider.
                ContextCompat.getDrawable(context, R.drawable.divider)?.let { setDrawable(it) }
            })
        }
        // Runs after the adapter is attached, so loaded playlists have a list to appear in.
        viewModel.sync()
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window once the dialog has started, making it fill the screen in both
        // directions.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    private fun onCreatePlaylist(name: String) {
        // The busy check comes first, so an empty name still reports error_working while a request
        // runs. A name made only of spaces is not empty and passes.
        if (viewModel.state.value?.isWorking == true) {
            viewModel.popupError(R.string.error_working)
        } else if (name.isEmpty()) {
            viewModel.popupError(R.string.error_playlist_name_required)
        } else {
            launch {
                if (viewModel.run { createPlaylist(name, args.segmentId) })
                    dismiss()
            }
        }
    }
}
