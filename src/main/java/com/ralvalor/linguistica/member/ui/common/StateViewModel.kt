/*
 * Tracks a screen's loading lifecycle as a ViewModelState in LiveData, starting at INIT.
 * Subclasses move it to LOADING or REFRESHING, BLANK or READY, and views observe the read-only
 * state.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.ui.common.ViewModelState.BLANK
import com.ralvalor.linguistica.member.ui.common.ViewModelState.INIT
import com.ralvalor.linguistica.member.ui.common.ViewModelState.LOADING
import com.ralvalor.linguistica.member.ui.common.ViewModelState.READY
import com.ralvalor.linguistica.member.ui.common.ViewModelState.REFRESHING

abstract class StateViewModel : ViewModel() {

    private val _state = MutableLiveData(INIT)

    val state: LiveData<ViewModelState>
        get() = _state.asLiveData()

    fun postLoading(isRefreshing: () -> Boolean) {
        postLoading(isRefreshing())
    }

    /**
     * A refresh is shown as REFRESHING only when the current value is not BLANK. For example,
     * refreshing from BLANK posts LOADING instead.
     */
    fun postLoading(isRefreshing: Boolean = false) {
        _state.postValue(
            if (isRefreshing && _state.value != BLANK) REFRESHING else LOADING
        )
    }

    fun postBlank() {
        // Unlike the other setters, this sets the value synchronously, so it must be called on the
        // main thread.
        _state.value = BLANK
    }

    fun postReady() {
        _state.postValue(READY)
    }

}
