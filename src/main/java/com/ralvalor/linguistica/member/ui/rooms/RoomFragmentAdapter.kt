/*
 * Feeds ViewPager2 one fragment per TabList entry, in declaration order, and hands every fragment
 * the same argument bundle.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RoomFragmentAdapter(
    fragment: Fragment,
    private val args: Bundle?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = TabList.values().size

    /**
     * The when must be exhaustive, so a new TabList entry won't compile until it has a fragment
     * here.
     */
    override fun createFragment(position: Int): Fragment = TabList.values()[position]
        .let { tabList ->
            when (tabList) {
                TabList.All -> RoomListAllFragment()
                TabList.My -> RoomListMyFragment()
                TabList.Workshops -> RoomListWorkshopsFragment()
            }.also {
                it.arguments = args
            }
        }
}
