/*
 * Lists the room tabs in pager order, each with its title string resource.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.annotation.StringRes
import com.ralvalor.linguistica.member.R

internal enum class TabList(@StringRes val title: Int) {
    All(R.string.room_tab_all),
    Workshops(R.string.room_tab_workshops),
    My(R.string.room_tab_my)
}
