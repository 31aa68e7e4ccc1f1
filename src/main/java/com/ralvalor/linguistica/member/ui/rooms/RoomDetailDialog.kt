/*
 * Shows one room's details in a dialog whose title depends on the room type, and lays out the
 * booked speakers as profile heads sized to the speaker container's measured width. Book and
 * add-to-calendar clicks go to a listener taken from a parent RoomListFragment. A booking result
 * is posted into the view model's room LiveData, whose observer rebuilds the speaker row. Under
 * any other parent the listener stays null and both buttons do nothing.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.databinding.DialogRoomDetailsBinding
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.components.ProfileHeadView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class RoomDetailDialog : Hilt_RoomDetailDialog<RoomDetailDialog.Arguments>(TAG) {

    companion object {
        const val TAG = "room-details-dialog-fragment"
    }

    private var listener: RoomListListener? = null

    private val viewModel: RoomDetailDialogViewModel by viewModels()

    private val layout = layoutFrom(DialogRoomDetailsBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The platform requires this before the dialog's content is set; the title is drawn from
        // the title model instead.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Workshop rooms get the prepare title; every other type gets the details title.
        val title = if (args.room.type == RoomType.Workshop) R.string.room_prepare else R.string.room_details
        val titleModel = DialogTitleModel(
            title,
            rightButton = DialogTitleModel.DialogTitleButton(R.string.action_done, ::dismiss)
        )

        return layout.createDialog(inflater, viewModel, titleModel) {
            model = viewModel
            book.setOnClickListener { toggleBook() }
            // The non-null assertion assumes the view model already holds a room; if it is empty,
            // the click throws.
            addToCalendar.setOnClickListener { this@RoomDetailDialog.listener?.addToCalendar(viewModel.room.value!!) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maximizeSize()

        // requireParentFragment throws if the dialog is not hosted by a fragment.
        when (val parent = requireParentFragment()) {
            is RoomListFragment<*> -> listener = parent.listListener
        }

        // Zero means unmeasured: heads use WRAP_CONTENT and no explicit size. The default margin
        // is 10dp in pixels, split in half per side; at density 2 that gives 20px, so 10px on each
        // side.
        val density = Resources.getSystem().displayMetrics.density
        var dimension = 0
        var margin = (10 * density).toInt()

        // Clears the container first so repeated room updates replace the heads rather than
        // duplicating them.
        fun rebuild() {
            layout.binding.speakers.removeAllViews()

            val room = viewModel.room.value!!

            room.speakersBooked.forEach {
                val speaker = ProfileHeadView(requireContext()).apply {

                    val width = if (dimension == 0) ViewGroup.LayoutParams.WRAP_CONTENT else dimension
                    layoutParams = ViewGroup.MarginLayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(margin / 2, margin / 2, margin / 2, margin / 2)
                    }

                    setImage(it.profile.displayImage)
                    setInitials(it.profile.displayInitials)
                    setName(it.profile.displayName)

                    if (dimension != 0) {
                        setSize(dimension)
                    }
                }

                layout.binding.speakers.addView(speaker)
            }
        }

        val speakers = layout.binding.speakers
        // If the container already has a valid layout, its width is usable now; otherwise the
        // width is read after the first layout change.
        if (ViewCompat.isLaidOut(speakers) && !speakers.isLayoutRequested) {
            val width = layout.binding.speakers.width
            val (size, padding) = ProfileHeadView.dynamicSize(width)
            dimension = size
            margin = padding
            // Posting defers the rebuild until the current layout pass has finished.
            speakers.post { rebuild() }
        } else {
            speakers.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener at once makes the sizing run only on the first layout
                    // change.
                    v.removeOnLayoutChangeListener(this)
                    val width = layout.binding.speakers.width
                    val (size, padding) = ProfileHeadView.dynamicSize(width)
                    dimension = size
                    margin = padding
                    v.post { rebuild() }
                }
            })
        }

        // This can fire before sizing finishes, drawing wrap-content heads; the posted rebuild
        // then redraws them at the measured size.
        viewModel.room.observe(viewLifecycleOwner) { rebuild() }
    }

    /**
     * Null results from the listener's LiveData are ignored. A non-null room replaces the current
     * one, which re-runs rebuild through the observer.
     */
    private fun toggleBook() {
        this.listener?.toggleBook(viewModel.room.value!!)
            ?.observe(viewLifecycleOwner) {
                if (it != null) {
                    viewModel.room.postValue(it)
                }
            }
    }

    /**
     * Parcelable so the base class can carry it through the fragment's arguments; onCreateView
     * reads its room to choose the title.
     */
    @Parcelize
    data class Arguments(
        val program: Program,
        val room: RoomJson
    ) : Parcelable
}
