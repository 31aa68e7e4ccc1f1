/*
 * Shows the workshop rooms list. It binds the parent's view model and its own view model into the
 * inflated layout and sets up the recycler view. Unlike the own-rooms list, it has no create
 * button and no dialog-result handling.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvalor.linguistica.member.databinding.FragmentRoomWorkshopsBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RoomListWorkshopsFragment: Hilt_RoomListWorkshopsFragment<FragmentRoomWorkshopsBinding>() {

    override val fnInflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRoomWorkshopsBinding =
        FragmentRoomWorkshopsBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates through fnInflate, so layout.binding is only used after this
        // call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        layout.binding.parentModel = parentViewModel
        layout.binding.model = viewModel

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view exists only after the view is created, so the base class's list setup
        // runs here rather than in onCreateView.
        initRecyclerView(layout.binding.recyclerView)
    }
}
