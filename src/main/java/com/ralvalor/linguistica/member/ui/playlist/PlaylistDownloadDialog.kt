/*
 * Runs a download of a playlist or a single episode, taken from the fragment arguments, inside a
 * dialog whose layout is bound to the view model's state. onCreateView builds the untitled,
 * non-cancelable-by-outside-touch dialog, onViewCreated starts the download and watches the `done`
 * state, and onStart widens the window. The observer dismisses on DISMISS and posts a fragment
 * result on DONE.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.EpisodeJson
import com.ralvalor.linguistica.member.data.json.PlaylistJson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.databinding.DialogPlaylistDownloadBinding
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.parcelableCreator

@AndroidEntryPoint
class PlaylistDownloadDialog : Hilt_PlaylistDownloadDialog<PlaylistDownloadDialog.Arguments>(TAG) {

    companion object {

        const val TAG = "download-dialog-fragment"
    }

    sealed class Arguments : Parcelable {

        class Playlist(val playlist: PlaylistJson) : Arguments() {

            override fun describeContents(): Int = 0

            /**
             * Only the wrapped object is written, so createFromParcel below must read it back with
             * the same type's creator and nothing else.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                playlist.writeToParcel(dest, flags)
            }

            companion object CREATOR : Parcelable.Creator<Playlist> {

                override fun createFromParcel(src: Parcel): Playlist {
                    return Playlist(parcelableCreator<PlaylistJson>().createFromParcel(src))
                }

                override fun newArray(size: Int): Array<Playlist?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Episode(val episode: EpisodeJson) : Arguments() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                episode.writeToParcel(dest, flags)
            }

            companion object CREATOR : Parcelable.Creator<Episode> {

                override fun createFromParcel(src: Parcel): Episode {
                    return Episode(parcelableCreator<EpisodeJson>().createFromParcel(src))
                }

                override fun newArray(size: Int): Array<Episode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private val viewModel by viewModels<PlaylistDownloadDialogViewModel>()

    private val layout =
        layoutFrom(this, DialogPlaylistDownloadBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(false)
        // Requested in onCreateView, before the layout is created, because a window feature has to
        // be requested before content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val model = DialogTitleModel(
            R.string.text_downloading_playlist
        )
        return layout.createDialog(inflater, viewModel, model) { binding ->
            binding.model = viewModel
            // Both buttons only dismiss; the download itself is driven by the view model.
            binding.actionCancel.setOnClickListener {
                dialog?.dismiss()
            }
            binding.actionDone.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model outlives a recreated view, so checking for NONE keeps a new view from
        // starting a second download.
        if (viewModel.done.value == DownloadState.NONE) {
            args.let { args ->
                when (args) {
                    is Arguments.Playlist -> viewModel.download(Playlist(args.playlist))
                    is Arguments.Episode -> viewModel.download(args.episode)
                    // Without arguments no download starts and the state stays NONE.
                    null -> {}
                }
            }
        }
        // The observer is added once for each view, on the view lifecycle.
        viewModel.done.observe(viewLifecycleOwner) { done ->
            when (done) {
                DownloadState.DISMISS -> dismiss()
                // DONE sends an empty bundle under "_dialog_result" but does not dismiss; the
                // dialog closes through a button or a later DISMISS.
                DownloadState.DONE -> setFragmentResult("_dialog_result", Bundle())
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, giving full width and a height that fits
        // the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
