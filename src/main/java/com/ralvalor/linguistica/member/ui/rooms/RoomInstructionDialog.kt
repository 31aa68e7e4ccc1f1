/*
 * Shows a room's instruction HTML in a web view inside a dialog enlarged by maximizeSize, either
 * read-only or as an accept step. Arguments carries the room and the accept flag. With accept
 * false, the title bar has only a Done button that dismisses. With accept true, Cancel dismisses,
 * a header paragraph is put before the HTML, and Accept sends the room back as a fragment result
 * before dismissing.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.databinding.DialogRoomInstructionBinding
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RoomInstructionDialog : Hilt_RoomInstructionDialog<RoomInstructionDialog.Arguments>(TAG) {

    data class Arguments(
            val room: RoomJson,
            val accept: Boolean = false
    ) : Parcelable {

        /**
         * Fields are written room first, then the flag, and createFromParcel reads them in the
         * same order, so the two must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            room.writeToParcel(parcel, flags)
            // The boolean is stored as 1 or 0, and any nonzero int reads back as true.
            parcel.writeInt(if (accept) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Arguments> {
            override fun createFromParcel(parcel: Parcel): Arguments {
                return Arguments(
                        RoomJson.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Arguments?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val TAG = "room-instruction-dialog-fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return layoutFrom(this, DialogRoomInstructionBinding::inflate)
                .createDialog(
                        inflater,
                        null,
                        if (!args.accept)
                            DialogTitleModel(R.string.room_instructions, rightButton = DialogTitleModel.DialogTitleButton(R.string.action_done, this::dismiss))
                        else
                            DialogTitleModel(R.string.room_instructions, DialogTitleModel.DialogTitleButton(R.string.action_cancel, this::dismiss), DialogTitleModel.DialogTitleButton(R.string.action_accept, ::accept)),
                ) {
                    // If the room has no instructions, nothing is loaded and the web view stays
                    // blank.
                    args.room.instructions?.also { content ->
                        webView.loadData(header() + content, "text/html; charset=utf-8", "UTF-8")
                    }
                }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maximizeSize()
    }

    /**
     * Returns an empty string outside accept mode, so the HTML is loaded unchanged.
     */
    private fun header() = if (args.accept)
        "<p>${getString(R.string.room_instructions_header)}</p><hr>"
    else
        ""

    internal fun accept() {
        // The result is posted under the key "_dialog_result" with the room stored under
        // DIALOG_RET_ROOM, so a listener must register for that exact key to receive it.
        setFragmentResult(
                "_dialog_result", bundleOf(
                DIALOG_RET_ROOM to args.room
        )
        )
        dismiss()
    }

}
