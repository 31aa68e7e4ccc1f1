/*
 * Shows rooms in a tabbed pager and guides the user through a chain of condition dialogs. Each
 * non-null emission of the view model's data runs checkConditions, which opens at most one dialog:
 * terms first, then profile origin, then welcome. Dialog results come back on the child fragment
 * manager under "_dialog_result". An Updated result reloads the rooms, and an Error result posts
 * an error that can rerun the check. Pusher updates are routed to the view model between onResume
 * and onPause.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.data.json.RoomUserJson
import com.ralvalor.linguistica.member.databinding.FragmentRoomsBinding
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RoomsFragment : Hilt_RoomsFragment(), RefreshFragment {

    /**
     * The flag lives in the companion, so all instances of this fragment share it, and it resets
     * only when the process restarts.
     */
    companion object {
        // Stop showing welcome dialog after once
        var welcomeShown: Boolean = false
    }

    @Inject lateinit var networkService: NetworkService

    /**
     * Read from HomeFragmentArgs navigation arguments and also passed into every condition dialog.
     */
    override val program: Program get() = args.program

    private val args by navArgs<HomeFragmentArgs>()
    private val viewModel: RoomsFragmentViewModel by viewModels()

    private val layout = layoutFrom(FragmentRoomsBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        layout.create(inflater, viewModel) {
            model = viewModel

            // The adapter receives this fragment's own arguments bundle.
            roomPager.adapter = RoomFragmentAdapter(this@RoomsFragment, arguments)
            roomPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Every tab switch asks the network service to refresh its state.
                override fun onPageSelected(position: Int) {
                    networkService.refreshState()
                }
            })

            // Auto-refresh is on and smooth scroll is off. Titles index TabList by position, so
            // the pager must not expose more pages than TabList's three entries.
            TabLayoutMediator(roomTabLayout, roomPager, true, false) { tab, position ->
                tab.setText(TabList.values()[position].title)
            }.attach()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each reload that yields data reruns checkConditions, which moves the dialog chain
        // forward after a condition is updated.
        viewModel.data.observe(viewLifecycleOwner) { data ->
            if (data != null) checkConditions()
        }
    }

    override fun onStart() {
        super.onStart()

        // The listener is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        childFragmentManager.setFragmentResultListener(
            "_dialog_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val state = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("condition", RoomConditionDialog.ResultState::class.java)
            } else {
                bundle.getSerializable("condition") as? RoomConditionDialog.ResultState
            }
            when (state) {
                RoomConditionDialog.ResultState.Updated -> viewModel.loadRooms()
                // checkConditions is passed along with the error so the terms check can be
                // retried.
                RoomConditionDialog.ResultState.Error -> viewModel.postError(R.string.error_terms, ::checkConditions)
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.pusherService.setReceiver(viewModel)
        // Rooms reload only when the pusher service's onResume reports true.
        if (viewModel.pusherService.onResume()) {
            viewModel.loadRooms()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pusherService.onPause()
        viewModel.pusherService.cleanReceiver()
    }

    override fun refresh() = viewModel.loadRooms()

    /**
     * For example, with terms viewed, profile origin viewed, welcomeHide false and welcomeShown
     * false, the welcome dialog opens and the flag is set first, so later calls skip it.
     */
    private fun checkConditions() {
        viewModel.data.value?.let { d ->
            d.user.conditions.let { c: RoomUserJson.ConditionsJson? ->
                if ((c == null) || !c.termsViewed) {
                    showConditionDialog(Condition.Terms)
                } else if (!c.profileOriginViewed) {
                    showConditionDialog(Condition.ProfileOrigin)
                } else if (!c.welcomeHide && !welcomeShown) {
                    welcomeShown = true
                    showConditionDialog(Condition.Welcome)
                }
            }
        }
    }

    /**
     * The third argument is true only for the welcome condition.
     */
    fun showConditionDialog(condition: Condition) {
        childFragmentManager.showDialog(
            RoomConditionDialog(),
            RoomConditionDialog.Arguments(
                program,
                condition,
                condition == Condition.Welcome
            )
        )
    }
}
