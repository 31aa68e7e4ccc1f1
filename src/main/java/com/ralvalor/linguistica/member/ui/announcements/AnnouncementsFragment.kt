/*
 * Screen that lists announcements for the program passed in its navigation arguments. The binding
 * is inflated through layoutFrom with the view model set as its model, and once the view exists
 * the RecyclerView gets a vertical linear layout manager and a fresh AnnouncementsAdapter.
 */
package com.ralvalor.linguistica.member.ui.announcements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvalor.linguistica.member.databinding.FragmentAnnouncementsBinding
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AnnouncementsFragment: Hilt_AnnouncementsFragment() {

    /**
     * Read lazily from the navigation arguments, so it only works once the fragment has its
     * arguments.
     */
    override val program get() = args.program

    private val args by navArgs<AnnouncementsFragmentArgs>()
    private val viewModel by viewModels<AnnouncementsViewModel>()
    private val layout = layoutFrom(this, FragmentAnnouncementsBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layout.create(inflater, viewModel) {
            it.model = viewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (layout.binding) {
            val context = recyclerView.context
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The adapter starts empty; items reach it only through its setData.
            recyclerView.adapter = AnnouncementsAdapter(context)
            recyclerView.isNestedScrollingEnabled = true
        }
    }
}
