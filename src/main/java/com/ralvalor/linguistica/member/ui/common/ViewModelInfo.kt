/*
 * Message shown by a view model, with an optional button and click callback.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.util.ReString

open class ViewModelInfo(
    val message: ReString,
    val button: Int? = null,
    val callback: (() -> Unit)? = null
)
