/*
 * Lists the three room difficulty levels, each paired with a string resource id for its display
 * title.
 */
package com.ralvalor.linguistica.member.data

import com.ralvalor.linguistica.member.R

enum class RoomLevel(val title: Int) {
    Beginner(R.string.text_beginner),
    Intermediate(R.string.text_intermediate),
    Advanced(R.string.text_advanced)
}
