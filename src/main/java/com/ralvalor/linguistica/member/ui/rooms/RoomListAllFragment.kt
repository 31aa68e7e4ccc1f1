/*
 * Shows the full room list for the parent rooms screen. It binds both the parent and own view
 * models into the layout, sets up the recycler view, and wires two buttons. Rules opens the rules
 * condition dialog through roomsFragment, and refresh asks the parent view model to reload rooms.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.databinding.FragmentRoomAllBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RoomListAllFragment : Hilt_RoomListAllFragment<FragmentRoomAllBinding>() {
    override val fnInflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRoomAllBinding = FragmentRoomAllBinding::inflate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // The models are set on the binding only after super has inflated the layout, because
            // the binding exists only after that call.
            layout.binding.parentModel = parentViewModel
            layout.binding.model = viewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView(layout.binding.recyclerView)
        layout.binding.rules.setOnClickListener {
            // If roomsFragment is null, the safe call skips it and the click does nothing.
            roomsFragment?.showConditionDialog(Condition.Rules)
        }
        layout.binding.refresh.setOnClickListener {
            parentViewModel.loadRooms()
        }
    }

}
