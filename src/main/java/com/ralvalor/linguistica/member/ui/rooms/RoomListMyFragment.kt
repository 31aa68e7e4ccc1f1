/*
 * Lists the user's own rooms with a button that opens RoomEditDialog to create one. The layout is
 * bound to both the parent's view model and this fragment's view model. When a dialog on the child
 * fragment manager reports a refresh, the parent reloads its rooms. Edit mode is switched off
 * whenever the fragment pauses.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvalor.linguistica.member.databinding.FragmentRoomMyBinding
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.services.NetworkService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class RoomListMyFragment: Hilt_RoomListMyFragment<FragmentRoomMyBinding>() {

    override val fnInflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRoomMyBinding =
        FragmentRoomMyBinding::inflate

    @Inject
    lateinit var networkService: NetworkService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called first so that layout.binding is ready before the models and the click handler are
        // assigned to it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        layout.binding.parentModel = parentViewModel
        layout.binding.model = viewModel
        layout.binding.newRoom.setOnClickListener {
            newRoom()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(layout.binding.recyclerView)
        // Any result keyed "_dialog_result" from a child dialog, such as the one newRoom shows,
        // reloads the parent's rooms only when the bundle's "refresh" flag is true; a missing flag
        // reads as false. Tying the listener to viewLifecycleOwner drops it along with the view.
        childFragmentManager.setFragmentResultListener(
            "_dialog_result", viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("refresh")) parentViewModel.loadRooms()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always clears edit mode, so it never carries over when the user
        // returns.
        viewModel.setEdit(false)
    }

    private fun newRoom() {
        // The dialog's edit flag copies the parent's current editMode at the moment the button is
        // pressed.
        val arguments = RoomEditDialog.Arguments(program, edit = parentViewModel.editMode)
        childFragmentManager.showDialog(
            RoomEditDialog(),
            arguments
        )
    }
}
