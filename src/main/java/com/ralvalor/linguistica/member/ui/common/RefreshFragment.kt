/*
 * Declares the refresh hook; the default isRefreshEnabled getter builds a new LiveData holding
 * true on every read.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Fragment whose content can be reloaded on request.
 */
interface RefreshFragment {
    fun refresh()

    /**
     * Refresh is always allowed unless the fragment says otherwise.
     */
    val isRefreshEnabled: LiveData<Boolean>
        get() = MutableLiveData(true)
}
