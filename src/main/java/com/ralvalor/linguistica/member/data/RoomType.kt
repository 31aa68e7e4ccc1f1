/*
 * Lists the two room kinds, each mapped to a string resource id for its title.
 */
package com.ralvalor.linguistica.member.data

import com.ralvalor.linguistica.member.R

enum class RoomType(val title: Int) {
    Standard(R.string.text_standard),
    Workshop(R.string.text_workshop)
}
