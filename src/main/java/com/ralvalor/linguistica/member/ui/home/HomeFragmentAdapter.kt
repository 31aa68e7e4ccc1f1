/*
 * Chooses which home tabs exist for a program and creates one page fragment per tab, each given
 * the host's argument bundle. The list is fixed at construction as Filters, Playlists, then Rooms
 * only when the auth service grants room access, then Preferences. getItemCount, createFragment
 * and HomeFragment's tab labels all read this same list.
 */
package com.ralvalor.linguistica.member.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.ProgramFragment
import com.ralvalor.linguistica.member.ui.options.OptionsFragment
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragment

class HomeFragmentAdapter(
    fragment: Fragment,
    private val args: Bundle?,
    private val program: Program,
    private val auth: AuthService
) : FragmentStateAdapter(fragment) {

    val types: List<FragmentList>

    override fun getItemCount() = types.size

    override fun createFragment(position: Int): Fragment {
        val fragment: ProgramFragment = when (types[position]) {
            FragmentList.Filters -> FilterFragment()
            FragmentList.Playlists -> PlaylistListFragment()
            FragmentList.Rooms -> RoomsFragment()
            FragmentList.Preferences -> OptionsFragment()
        }
        // Every page gets the host's arguments. If they are null, no arguments are set.
        fragment.arguments = args
        return fragment
    }

    init {
        val list = mutableListOf(
            FragmentList.Filters,
            FragmentList.Playlists
        )
        // Without room access the list is Filters, Playlists, Preferences, so Preferences sits at
        // index 2 instead of 3.
        if (auth.hasRoomsAccess(program)) {
            list.add(FragmentList.Rooms)
        }
        list.add(FragmentList.Preferences)
        types = list
    }
}
