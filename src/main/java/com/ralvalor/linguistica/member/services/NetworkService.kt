/*
 * Tracks the device's connectivity as a NetworkState in LiveData, fed by system push events and by
 * throttled pulls. Construction registers a default-network callback on API 24+ or a connectivity
 * broadcast receiver below it. Each event forces refreshState, which reads NetworkCapabilities on
 * API 28+ or NetworkInfo below it, and posts the mapped state only when it differs. Non-forced
 * refreshes share lastCheckedUnix with canCheck, which drops calls made within maxTimeout of the
 * previous one.
 */
package com.ralvalor.linguistica.member.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.extensions.timeDuration
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * This service sends out (push) updates regarding connectivity state.
 *
 * The current state can also be pulled with [refreshState], which reads the current
 * state of the network connection.
 */
@Singleton
class NetworkService @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Starts as UNKNOWN, which isOnline reports as true and isOffline as false until a refresh or
     * network event replaces it.
     */
    private val _networkState = MutableLiveData(NetworkState.UNKNOWN)
    private val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
    /**
     * Starts at zero so the first non-forced refresh is never throttled, whatever timeDuration
     * returns.
     */
    private var lastCheckedUnix = Duration.ZERO

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this must stay below
     * connectivityManager; above it, the manager would still be null and no callback would be
     * registered.
     */
    init {
        start()
    }

    val networkState: LiveData<NetworkState>
        get() = _networkState

    val isOnline: Boolean
        get() = networkState.value?.isOnline() ?: false

    val isOffline: Boolean
        get() = networkState.value?.isOffline() ?: false

    val isRoaming: Boolean
        get() = networkState.value?.isRoaming() ?: false

    /**
     * Pulls updated network information and posts it if it changed.
     *
     * NOTE: Unless [force] is set, this will only perform the update if the last refresh
     * was at least [maxTimeout] ago.
     */
    fun refreshState(force: Boolean = false) {
        if (!force && !canCheck()) return
        // Stamped before the state is read, so a call counts toward the throttle even when it
        // posts nothing.
        lastCheckedUnix = timeDuration
        val networkState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getNetworkStatePostP() else getNetworkStatePreP()
        // Comparing first keeps observers from being notified again with an unchanged state;
        // postValue lets system callbacks off the main thread update it.
        if (this@NetworkService.networkState.value != networkState) _networkState.postValue(networkState)
    }

    /**
     * Starts push updates using the mechanism available on the current API level.
     */
    private fun start() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> startPostN()
            else -> startPreN()
        }
    }

    private fun startPreN() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Forced so that bursts of broadcasts within maxTimeout are not dropped by the
                // throttle.
                refreshState(true)
            }
        }
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, filter)
    }

    private fun startPostN() {
        val cellularNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                refreshState(true)
            }

            override fun onLost(network: Network) {
                // Posts OFFLINE directly, without reading capabilities, comparing with the current
                // value or touching lastCheckedUnix.
                _networkState.postValue(NetworkState.OFFLINE)
            }
        }
        connectivityManager?.registerDefaultNetworkCallback(cellularNetworkCallback)
    }

    private fun getNetworkStatePreP() : NetworkState {
        @Suppress("DEPRECATION")
        val activeNetwork = connectivityManager?.activeNetworkInfo ?: return NetworkState.OFFLINE
        @Suppress("DEPRECATION")
        return when {
            !activeNetwork.isConnected || !activeNetwork.isAvailable -> NetworkState.OFFLINE
            activeNetwork.isWifi() -> NetworkState.ONLINE_WIFI
            // Mobile networks split on the roaming flag; any other connected type, such as
            // Ethernet, reaches the else branch as UNKNOWN, which isOnline still reports as
            // online.
            activeNetwork.isMobile() && activeNetwork.isRoaming -> NetworkState.ONLINE_ROAMING
            activeNetwork.isMobile() && !activeNetwork.isRoaming -> NetworkState.ONLINE_CELLULAR
            else -> NetworkState.UNKNOWN
        }
    }

    private fun getNetworkStatePostP() : NetworkState {
        val activeNetwork = connectivityManager?.activeNetwork ?: return NetworkState.OFFLINE
        val state = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return NetworkState.OFFLINE
        return when {
            // A network without the INTERNET capability maps to OFFLINE even when its transport is
            // Wi-Fi or cellular.
            !state.isOnline() -> NetworkState.OFFLINE
            state.isWifi() -> NetworkState.ONLINE_WIFI
            state.isMobile() && state.isRoaming() -> NetworkState.ONLINE_ROAMING
            state.isMobile() && !state.isRoaming() -> NetworkState.ONLINE_CELLULAR
            else  -> NetworkState.UNKNOWN
        }
    }

    private fun canCheck() : Boolean {
        // With maxTimeout of 1 second and lastCheckedUnix at 10 s, a call at 10.5 s is skipped and
        // one at exactly 11 s proceeds because of the <=.
        return (maxTimeout + lastCheckedUnix) <= timeDuration
    }
}

/**
 * Minimum time between two non-forced state refreshes.
 */
private val maxTimeout = 1.seconds

private fun NetworkInfo.isWifi() : Boolean {
    return type == ConnectivityManager.TYPE_WIFI
}

private fun NetworkInfo.isMobile() : Boolean {
    return type == ConnectivityManager.TYPE_MOBILE
}

private fun NetworkCapabilities.isWifi() : Boolean {
    return hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

private fun NetworkCapabilities.isMobile() : Boolean {
    return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}

private fun NetworkCapabilities.isOnline() : Boolean {
    return hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Inverted because the platform exposes NOT_ROAMING rather than a roaming flag; a network lacking
 * that capability counts as roaming.
 */
private fun NetworkCapabilities.isRoaming() : Boolean {
    return !hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
}
