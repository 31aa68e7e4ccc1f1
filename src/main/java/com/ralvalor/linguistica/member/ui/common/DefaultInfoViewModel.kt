/*
 * Holds at most one pending info message in LiveData for the screen to observe. Posting a message
 * replaces the current one, and posting null clears it.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.util.ReString

open class DefaultInfoViewModel : InfoViewModel {
    private val _infoMessage = MutableLiveData<ViewModelInfo?>()
    override val infoMessage: LiveData<ViewModelInfo?>
        get() = _infoMessage.asLiveData()

    override fun postInfo(message: ReString, callback: (() -> Unit)?) {
        // The OK action clears the message before it runs the caller's callback, so observers see
        // null once the message is acknowledged.
        postInfo(ViewModelInfo(message, R.string.action_ok, {
            clearInfo()
            callback?.let { it() }
        }))
    }

    protected fun postInfo(viewModelInfo: ViewModelInfo) {
        // postValue works from any thread and delivers later on the main thread. If several values
        // are posted before then, only the last one reaches observers.
        _infoMessage.postValue(viewModelInfo)
    }

    override fun clearInfo() {
        _infoMessage.postValue(null)
    }
}
