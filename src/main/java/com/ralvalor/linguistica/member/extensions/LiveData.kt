/*
 * Returns the same instance typed as read-only LiveData, without copying.
 */
package com.ralvalor.linguistica.member.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
