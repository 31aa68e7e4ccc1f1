/*
 * Base fragment for a list of rooms: a subclass supplies the binding inflater and calls
 * initRecyclerView with its list, and the adapter reports user actions to listListener. Those
 * actions open dialogs in the child fragment manager, change bookings or remove rooms through the
 * view model shared with the parent fragment, or start a join that checks permissions, asks this
 * fragment's own view model to join and then navigates to the live room. A "_dialog_result"
 * listener set in onViewCreated resumes a join when a child dialog returns a room. The l360 flag
 * comes from the parent's user data when the adapter is built and stays current by observing that
 * data.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.PermissionService
import com.ralvalor.linguistica.member.services.PermissionType
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.ProgramFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.ui.home.HomeFragmentDirections
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

abstract class RoomListFragment<T : ViewDataBinding> : ProgramFragment() {

    protected val viewModel : RoomListViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so every list fragment under the same parent shares one
     * instance; the first access throws if this fragment has no parent.
     */
    protected val parentViewModel: RoomsFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject lateinit var roomRepo: RoomRepo

    @Inject
    lateinit var permissionService: PermissionService

    private val args by navArgs<HomeFragmentArgs>()
    override val program : Program
        get() = args.program

    /**
     * Lazy because fnInflate is abstract and the subclass sets it only after this base class is
     * constructed, so reading it any earlier would find it unset.
     */
    protected val layout: Layout<T> by lazy { layoutFrom(this, fnInflate) }
    protected abstract val fnInflate: (LayoutInflater, ViewGroup?, Boolean) -> T

    /**
     * Stays null until initRecyclerView runs, so the refresh in onResume does nothing before then.
     */
    private var roomAdapter : RoomListAdapter? = null
    private val listListenerImpl = object : RoomListListener {
        override fun showInstructions(room: RoomJson) {
            val args = RoomInstructionDialog.Arguments(room)
            showDialog(childFragmentManager, RoomInstructionDialog(), args)
        }

        override fun addToCalendar(room: RoomJson) {
            val title = getString(R.string.room_atc_title, room.title)
            val startTime = room.datetime.time
            // Converts minutes to milliseconds and adds them to the start time, e.g. a 90-minute
            // room ends 90 * 60 * 1000 = 5,400,000 ms after it starts.
            val endTime = startTime + (room.durationMinutes * 60 * 1000)
            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI
                putExtra(CalendarContract.Events.TITLE, title)
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            }
            // Starts the insert only if some activity can handle it; otherwise the tap does
            // nothing and shows no message.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }

        override fun roomDetails(room: RoomJson) {
            val args = RoomDetailDialog.Arguments(program, room)
            showDialog(childFragmentManager, RoomDetailDialog(), args)
        }

        override fun removeRoom(room: RoomJson) {
            val builder = MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.dialog_playlist_room_remove)
                setNegativeButton(R.string.action_cancel) { _, _ -> }
                // The room is removed only on OK; Cancel just closes the dialog.
                setPositiveButton(R.string.action_ok) { _,_ ->
                    parentViewModel.removeRoom(room)
                }
            }
            builder.show()
        }

        override fun editRoom(room: RoomJson) {
            val args = RoomEditDialog.Arguments(program, room, parentViewModel.editMode)
            showDialog(childFragmentManager, RoomEditDialog(), args)
        }

        // The returned LiveData gets a value only after the user confirms and the toggle reports
        // back; if the user cancels, it never emits.
        override fun toggleBook(room: RoomJson): LiveData<RoomJson?> {
            val retVal = MutableLiveData<RoomJson?>()
            val (titleResId, messageResId) =
                if (room.booked) {
                    Pair(R.string.room_unbook_room, R.string.room_unbook_room_text)
                } else {
                    Pair(R.string.room_book_room, R.string.room_book_room_text)
                }

            val builder = MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(titleResId)
                setMessage(messageResId)
                setNegativeButton(R.string.action_cancel) { _, _ -> }
                // The confirm button reuses the title text, so it reads "book" or "unbook" to
                // match. If toggleRoomBooking returns null, nothing is observed and retVal never
                // emits.
                setPositiveButton(titleResId) { _, _ ->
                    parentViewModel.toggleRoomBooking(room)?.observe(viewLifecycleOwner) { result ->
                        if (result?.booked == true) {
                            // if the room ends up booked, show a confirmation
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                // Only a result that ends up booked gets this confirmation;
                                // unbooking, or a null result, shows none but still posts to
                                // retVal.
                                setTitle(R.string.room_confirm_title)
                                setMessage(R.string.room_confirm_booked)
                                setCancelable(false)
                                setPositiveButton(R.string.action_ok) { _, _ -> }
                            }.show()
                        }
                        retVal.postValue(result)
                    }
                }
            }
            builder.show()

            return retVal
        }

        override fun joinRoom(room: RoomJson, listener: Boolean) {
            // Only a non-standard, unbooked room joined as a non-listener goes through the
            // instruction dialog. A standard room, a booked one or a listener join goes straight
            // on. The join resumes through the "_dialog_result" listener when a room comes back
            // under "ret-room".
            if (room.type != RoomType.Standard && !room.booked && !listener) {
                // for non-standard rooms that weren't booked, joining as a non-listener shows the instructions first
                val args = RoomInstructionDialog.Arguments(room, true)
                showDialog(childFragmentManager, RoomInstructionDialog(), args)
            } else {
                proceedJoinRoom(room, listener)
            }
        }

        // Not private because onViewCreated calls it to resume a join. The map holds false for
        // Bluetooth, phone and notifications; MIC is added with true only for a non-listener join.
        fun proceedJoinRoom(room: RoomJson, listener: Boolean) {
            val permissions = mutableMapOf(
                PermissionType.BLUETOOTH to false,
                PermissionType.PHONE to false,
                PermissionType.NOTIFICATIONS to false
            )
            if (!listener) permissions[PermissionType.MIC] = true
            permissionService.requirePermissions(viewLifecycleOwner, permissions) { result ->
                if (result) {
                    launchJoinRoom(room, listener)
                } else {
                    // if permission is not granted, show an alert and do not proceed
                    val builder = MaterialAlertDialogBuilder(requireContext()).apply {
                        // The same mic-worded alert appears whichever permission check failed.
                        setTitle(R.string.perm_mic_title)
                        setMessage(R.string.perm_mic_body)
                        setPositiveButton(R.string.action_ok) { _,_ -> }
                    }
                    builder.show()
                }
            }
        }

        private fun launchJoinRoom(room: RoomJson, listener: Boolean) {
            // Without a loaded user uid, the join stops silently with no message.
            val memberId = parentViewModel.data.value?.user?.profile?.uid ?: return
            // Reads l360 once here, so the live room gets the value that held when the join
            // started.
            val l360 = parentViewModel.data.value?.user?.groups?.l360 == true
            launch {
                viewModel.joinRoom(
                    room,
                    listener,
                    { res ->
                        val directions = HomeFragmentDirections.toRoomLive(
                            program,
                            res.room,
                            res.voice,
                            listener,
                            memberId,
                            l360
                        )
                        findNavController().safeNavigate(directions)
                    }
                )
            }
        }

    }
    val listListener : RoomListListener get() = listListenerImpl

    /**
     * Null when the parent is another fragment type; it throws if there is no parent at all.
     */
    protected val roomsFragment: RoomsFragment? get() = requireParentFragment() as? RoomsFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layout.create(inflater, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view registers again.
        permissionService.register(this)

        childFragmentManager.setFragmentResultListener("_dialog_result", viewLifecycleOwner) { _, bundle ->
            val room = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("ret-room", RoomJson::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("ret-room") as? RoomJson
            } ?: return@setFragmentResultListener

            // Always resumes as a non-listener, which matches the only path in joinRoom that opens
            // the dialog first.
            listListenerImpl.proceedJoinRoom(room, false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Rebinds every row on return to this screen so they show the adapter's current data.
        roomAdapter?.notifyDataSetChanged()
    }

    protected fun initRecyclerView(recyclerView: StatefulRecyclerView) {
        // Reads whatever data is loaded now, which gives false if the user isn't loaded yet; the
        // observer below corrects it once data arrives.
        val l360 = parentViewModel.data.value?.user?.groups?.l360 == true
        val adapter = RoomListAdapter(listListener, roomRepo, l360).also { roomAdapter = it }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        parentViewModel.data.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // Null data is skipped, so the adapter keeps its last l360 value and rows.
                roomAdapter?.l360 = data.user.groups?.l360 == true
                roomAdapter?.notifyDataSetChanged()
            }
        }
    }

}
