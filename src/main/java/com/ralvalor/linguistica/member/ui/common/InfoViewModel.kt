/*
 * A contract for exposing one observable, nullable info message and for posting or clearing it.
 * popupInfo wraps a string resource id and then delegates to postInfo.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.lifecycle.LiveData
import com.ralvalor.linguistica.member.util.ReString

interface InfoViewModel {
    val infoMessage: LiveData<ViewModelInfo?>

    fun postInfo(message: ReString, callback: (() -> Unit)?)

    fun popupInfo(message: Int, callback: (() -> Unit)? = null) {
        postInfo(ReString.Res(message), callback)
    }

    fun clearInfo()
}
