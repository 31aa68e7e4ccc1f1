/*
 * Lists the home pager's possible tabs in enum order, each pairing a title string resource with an
 * icon drawable.
 */
package com.ralvalor.linguistica.member.ui.home

import com.ralvalor.linguistica.member.R

enum class FragmentList(
    val title: Int,
    val icon: Int
) { Filters(R.string.tab_strips, R.drawable.tab_home),
    Playlists(R.string.tab_playlists, R.drawable.tab_list),
    Rooms(R.string.tab_rooms, R.drawable.tab_room),
    Preferences(R.string.tab_preferences, R.drawable.tab_settings)
}
