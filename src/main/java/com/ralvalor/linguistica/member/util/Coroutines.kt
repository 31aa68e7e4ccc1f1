package com.ralvalor.linguistica.member.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ralvalor.linguistica.member.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as coroutineLaunch

/**
 * The app's own package, used to keep only the app's frames in traces.
 */
val packageName: String = BuildConfig::class.java.name.substringBeforeLast('.')

/**
 * Launches with a fresh TraceContextElement, so api requests made by the coroutine carry a trace.
 */
fun CoroutineScope.launchTraced(coroutine: suspend CoroutineScope.() -> Unit): Job =
    coroutineLaunch(TraceContextElement(), block = coroutine)

/**
 * Traced launch in the view model's scope, cancelled when the view model is cleared.
 */
fun ViewModel.launch(coroutine: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launchTraced(coroutine)

/**
 * Traced launch in the lifecycle scope of a fragment, activity or service.
 */
fun LifecycleOwner.launch(coroutine: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launchTraced(coroutine)

/**
 * liveData builder whose block runs with a trace.
 */
fun <T> stLiveData(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> =
    liveData(TraceContextElement(), block = block)
