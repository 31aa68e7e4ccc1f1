/*
 * Error form of ViewModelInfo, adding a status code, an optional Trace and a popup flag, while the
 * message, button and callback pass up to the parent.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Trace

class ViewModelError(
    val status: Int,
    message: ReString,
    val trace: Trace? = null,
    button: Int? = null,
    callback: (() -> Unit)? = null,
    val popup: Boolean = false
) : ViewModelInfo(message, button, callback)
