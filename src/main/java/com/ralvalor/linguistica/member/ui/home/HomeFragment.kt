/*
 * Hosts the home tabs by building a HomeFragmentAdapter from the navigation program and the auth
 * service, attaching it to a ViewPager2, and labelling tabs from the adapter's types list. Every
 * page change asks the network service to refresh its state. refresh() forwards to the currently
 * shown page when that page is a RefreshFragment. binding is only assigned in onCreateView, so
 * refresh must not run before the view exists.
 */
package com.ralvalor.linguistica.member.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.ralvalor.linguistica.member.databinding.FragmentHomeBinding
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), RefreshFragment {

    @Inject lateinit var authService: AuthService
    @Inject lateinit var networkService: NetworkService

    private val args: HomeFragmentArgs by navArgs()
    private lateinit var binding: FragmentHomeBinding

    override val program get() = args.program

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val adapter = HomeFragmentAdapter(this, arguments, args.program, authService)
        binding.pager.apply {
            this.adapter = adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    networkService.refreshState()
                }
            })
        }
        // The flags make tabs rebuild when the adapter data changes and make tab clicks jump to
        // the page without smooth scrolling.
        TabLayoutMediator(binding.tabLayout, binding.pager, true, false) { tab, position ->
            tab.setText(adapter.types[position].title)
            tab.setIcon(adapter.types[position].icon)
        }.attach()
        // An empty child manager means no pages have been restored. Together with a null saved
        // state, this limits the offline jump to the first real creation, so recreation keeps the
        // user's tab.
        val isFirstLaunch = childFragmentManager.fragments.isEmpty()
        if (networkService.isOffline && savedInstanceState == null && isFirstLaunch) {
            // The ordinal is used as the page index (1). This matches the adapter, whose list
            // always starts Filters, Playlists.
            binding.pager.currentItem = FragmentList.Playlists.ordinal
        }
        return binding.root
    }

    override fun refresh() {
        val item = binding.pager.currentItem
        // FragmentStateAdapter tags its pages as "f" followed by the item id
        val fragment = childFragmentManager.findFragmentByTag("f$item")
        // No page is refreshed if it is not created yet or is not a RefreshFragment. The tag
        // matches because the adapter keeps the default item id, which equals the position.
        if (fragment is RefreshFragment) fragment.refresh()
    }
}
