/*
 * Shows a dialog for creating or editing a room. The title bar has cancel and save or create
 * buttons, and the body has chip groups for type, level, beginner sub-level and duration, plus
 * buttons that open date, time and preview dialogs. Each choice is written into LiveData on
 * RoomEditDialogViewModel, which holds the state and does the saving. The date and time pickers
 * send their results back under the child fragment keys "_dialog_date" and "_dialog_time", which
 * are merged into viewModel.datetime. Once the view model reports a creation or update, the dialog
 * posts "refresh" = true under "_dialog_result" to its parent and dismisses itself.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomLevel
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.databinding.DialogRoomEditBinding
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.components.DatePickerFragment
import com.ralvalor.linguistica.member.ui.components.TimePickerFragment
import com.ralvalor.linguistica.member.util.ROOM_DURATIONS
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class RoomEditDialog :
    Hilt_RoomEditDialog<RoomEditDialog.Arguments>(TAG) {
    companion object {
        const val TAG = "room-edit-dialog-fragment"
    }

    /**
     * Carried in Arguments.edit; nothing in this class branches on it.
     */
    enum class ViewMode {
        EDIT, EDIT_L360,
    }

    /**
     * room?.subLevel is read while building the sub-level chips, and program selects which
     * repository entry supplies those sub-levels.
     */
    @Parcelize
    data class Arguments(
        val program: Program,
        val room: RoomJson? = null,
        val edit: ViewMode = ViewMode.EDIT,
    ) : Parcelable

    private val viewModel by viewModels<RoomEditDialogViewModel>()
    private val layout = layoutFrom(this, DialogRoomEditBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature has to run before the window content is set, so it happens here, before
        // createDialog builds the layout.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE) // Remove the default title bar
        // viewModel.isNew() also drives the disable flag passed to each makeChips call below, so
        // an existing room shows its type, level, sub-level and duration as read-only chips.
        val title = if (viewModel.isNew()) R.string.room_new else R.string.room_edit
        val actionText = if (viewModel.isNew()) R.string.action_create else R.string.action_save
        val dialogTitle = DialogTitleModel(
            title = title,
            leftButton = DialogTitleModel.DialogTitleButton(R.string.action_cancel, ::dismiss),
            rightButton = DialogTitleModel.DialogTitleButton(actionText, ::save)
        )

        return layout.createDialog(inflater, viewModel, dialogTitle) { binding ->
            binding.model = viewModel

            // Set up type selection.
            val allTypes = RoomType.values().asList()
            makeChips(
                inflater = inflater, list = allTypes,
                names = allTypes.map { getString(it.title) },
                container = binding.typeChips, value = viewModel.type,
                disable = !viewModel.isNew()
            )
            // Set up level selection.
            val allLevels = RoomLevel.values().asList()
            makeChips(
                inflater = inflater, list = allLevels,
                names = allLevels.map { getString(it.title) },
                container = binding.levelChips, value = viewModel.level,
                disable = !viewModel.isNew()
            )
            // Set up sub-level selection.
            val subLevels = viewModel.roomRepo.data[args.program]?.value?.roomMeta?.beginner?.subLevels
            // If the repository holds no metadata for this program, the sub-level group stays
            // empty.
            if (subLevels != null) {
                // The filter keeps selectable sub-levels plus the room's current one, so a room
                // whose sub-level is no longer selectable still shows it as a checked chip. The
                // same filter is repeated for names so the two lists stay aligned by index.
                makeChips(
                    inflater = inflater,
                    list = subLevels.filter { it.selectable || it.subLevel == args.room?.subLevel }
                        .map { it.subLevel },
                    names = subLevels.filter { it.selectable || it.subLevel == args.room?.subLevel }
                        .map { it.subLevel },
                    container = binding.sublevelChips, value = viewModel.subLevel,
                    disable = !viewModel.isNew()
                )
            }
            // Set up duration selection.
            val allDurations = ROOM_DURATIONS
            makeChips(
                inflater = inflater, list = allDurations,
                names = allDurations.map { it.toString() },
                container = binding.durationChips, value = viewModel.durationMinutes,
                disable = !viewModel.isNew()
            )
            // The switch is wired by hand, so each toggle is posted into viewModel.allowListeners.
            binding.allowListeners.setOnCheckedChangeListener { _, b ->
                viewModel.allowListeners.postValue(b)
            }

            // Set up time selection.
            binding.date.setOnClickListener {
                // The !! assumes datetime already has a value, and it throws if it is null; the
                // picker opens on the current value.
                showDialog(
                    childFragmentManager, DatePickerFragment(),
                    DatePickerFragment.Arguments(viewModel.datetime.value!!)
                )
            }
            binding.time.setOnClickListener {
                showDialog(
                    childFragmentManager, TimePickerFragment(),
                    TimePickerFragment.Arguments(viewModel.datetime.value!!)
                )
            }

            // Set up the room preview.
            binding.preview.setOnClickListener {
                // The preview is built from the current unsaved values through constructRoom, not
                // from the stored room.
                showDialog(
                    childFragmentManager, RoomInstructionDialog(),
                    RoomInstructionDialog.Arguments(viewModel.constructRoom())
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maximizeSize()

        viewModel.done.observe(viewLifecycleOwner) {
            // A created room gets a confirmation that cannot be cancelled, and the refresh result
            // and dismiss only happen after OK is tapped.
            if (it == RoomEditDialogViewModel.DoneState.RoomCreated) {
                // Confirm to the user.
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.room_confirm_title)
                    setMessage(R.string.room_confirm_created)
                    setCancelable(false)
                    setPositiveButton(R.string.action_ok) { dialog, which ->
                        setFragmentResult(
                            "_dialog_result", bundleOf(
                                "refresh" to true
                            )
                        )
                        dismiss()
                    }
                    show()
                }
            }
            // An update skips the confirmation and returns the refresh result at once.
            if (it == RoomEditDialogViewModel.DoneState.RoomUpdated) {
                setFragmentResult(
                    "_dialog_result", bundleOf(
                        "refresh" to true
                    )
                )
                dismiss()
            }
        }

        // LISTEN FOR ACTIONS FROM CHILD FRAGMENTS.
        childFragmentManager.setFragmentResultListener("_dialog_date", viewLifecycleOwner)
        { _, result ->
            val date = Calendar.getInstance().apply { time = viewModel.datetime.value!! }
            // On API 33 and higher the typed getSerializable is used. Older versions use the
            // untyped call with a safe cast, so a value of the wrong type becomes null.
            val picked = if (Build.VERSION.SDK_INT >= 33) {
                result.getSerializable(
                    "_dialog_result",
                    Date::class.java
                )
            } else
                result.getSerializable("_dialog_result") as? Date
            // Only year, month and day are copied from the picked date, so the time already
            // chosen, such as 18:30, survives a date change.
            picked?.let {
                val new = Calendar.getInstance()
                new.time = it
                date.set(Calendar.YEAR, new.get(Calendar.YEAR))
                date.set(Calendar.MONTH, new.get(Calendar.MONTH))
                date.set(Calendar.DATE, new.get(Calendar.DATE))
            }
            // This posts even when nothing was picked, which just re-posts the existing value.
            viewModel.datetime.postValue(date.time)
        }
        childFragmentManager.setFragmentResultListener("_dialog_time", viewLifecycleOwner) { _, result ->
            val date = Calendar.getInstance().apply { time = viewModel.datetime.value!! }
            val picked = if (Build.VERSION.SDK_INT >= 33) {
                result.getSerializable(
                    "_dialog_result",
                    Date::class.java
                )
            } else
                result.getSerializable("_dialog_result") as? Date
            picked?.let {
                val new = Calendar.getInstance()
                new.time = it
                // Only hour and minute are replaced; the date and any seconds or milliseconds in
                // the current value stay as they are.
                date.set(Calendar.HOUR_OF_DAY, new.get(Calendar.HOUR_OF_DAY))
                date.set(Calendar.MINUTE, new.get(Calendar.MINUTE))
            }
            viewModel.datetime.postValue(date.time)
        }
    }

    /**
     * Builds one chip per item, labelled with names at the same index, so names must be at least
     * as long as list. A chip starts checked when its item equals the LiveData's current value.
     */
    private fun <T> makeChips(
        inflater: LayoutInflater,
        list: List<T>, names: List<String>,
        container: ChipGroup, value: MutableLiveData<T>,
        disable: Boolean = false
    ) {
        list.forEachIndexed { index, it ->
            (inflater.inflate(R.layout.chip_choice, container, false) as? Chip)?.let { chip ->
                chip.text = names[index]
                chip.isChecked = it == value.value
                // A disabled chip still shows which item is checked but cannot be changed.
                chip.isEnabled = !disable
                // Only a change to checked posts a value; unchecking is ignored, so the LiveData
                // keeps the last item selected.
                chip.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked)
                        // postValue delivers the value later on the main thread, so reading value
                        // right after this call can still return the old selection.
                        value.postValue(it) // Update as a new value.
                }
                container.addView(chip)
            }
        }
    }

    /**
     * This is bound to the title bar's right button. The result comes back through viewModel.done,
     * which is handled in onViewCreated.
     */
    internal fun save() {
        viewModel.save()
    }
}
