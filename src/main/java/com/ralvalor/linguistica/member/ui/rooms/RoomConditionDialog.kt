/*
 * Shows a full-size dialog for one room condition and tells the caller how it closed through a
 * fragment result. Its arguments travel in a parcel as enum names plus a flag. The title comes
 * from the condition, and the title bar's right button runs done(). The view model's done state
 * drives closing: Updated or Dismiss closes the dialog, while Error keeps it open until the button
 * is pressed again. Each dismissal posts that state, or Dismiss if none was set.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.databinding.DialogRoomConditionBinding
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint

/**
 * Bundle key under which onDismiss posts the ResultState.
 */
const val DIALOG_RET_CONDITION = "condition"

@AndroidEntryPoint
class RoomConditionDialog : Hilt_RoomConditionDialog<RoomConditionDialog.Arguments>(TAG) {

    data class Arguments(val program: Program, val condition: Condition, val manualSave: Boolean) :
        Parcelable {

        /**
         * Writes program, condition, then the flag as 1 or 0; createFromParcel must read them back
         * in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program.name)
            parcel.writeString(condition.name)
            parcel.writeInt(if (manualSave) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Arguments> {
            /**
             * valueOf throws if a stored name matches no enum constant, and the !! expects the
             * non-null names that writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel): Arguments {
                return Arguments(
                    program = Program.valueOf(parcel.readString()!!),
                    condition = Condition.valueOf(parcel.readString()!!),
                    manualSave = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Arguments?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The observer in onViewCreated closes the dialog on Updated or Dismiss, but not on Error.
     */
    enum class ResultState {
        Updated, Error, Dismiss
    }

    companion object {
        const val TAG = "room-condition-dialog-fragment"
    }

    private val viewModel by viewModels<RoomConditionDialogViewModel>()
    private val layout: Layout<DialogRoomConditionBinding> = layoutFrom(DialogRoomConditionBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature only works before the window's content is added, so the title is removed
        // before the layout is built.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val model = DialogTitleModel(
            title = args.condition.title,
            rightButton = DialogTitleModel.DialogTitleButton(R.string.action_done, ::done)
        )
        return layout.createDialog(inflater, viewModel, model) { this.model = viewModel }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maximizeSize()

        val done = viewModel.done
        done.observe(viewLifecycleOwner) { state ->
            if (state == ResultState.Updated || state == ResultState.Dismiss) {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null done value, such as when the dialog closes before Done is ever pressed, is
        // reported as Dismiss.
        setFragmentResult("_dialog_result", bundleOf(
            DIALOG_RET_CONDITION to (viewModel.done.value ?: ResultState.Dismiss)))
    }

    /**
     * After an Error result, the next press closes the dialog and onDismiss reports Error;
     * otherwise the view model is asked to finish.
     */
    private fun done() {
        if (viewModel.done.value == ResultState.Error) {
            dismiss()
        } else {
            viewModel.done()
        }
    }
}
