/*
 * A dialog title given as a string resource id, with optional left and right buttons. Each button
 * has a label, which defaults to the cancel string, and a click action.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.R

class DialogTitleModel(
    val title: Int,
    val leftButton: DialogTitleButton? = null,
    val rightButton: DialogTitleButton? = null
) {
    class DialogTitleButton(
        val title: Int = R.string.action_cancel,
        val action: () -> Unit
    )
}
