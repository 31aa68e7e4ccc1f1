/*
 * Lists the connectivity states NetworkService posts, each paired with an icon and a description
 * string resource for display.
 */
package com.ralvalor.linguistica.member.services

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvalor.linguistica.member.R

enum class NetworkState(@DrawableRes val icon: Int, @StringRes val description: Int) {
    ONLINE_WIFI(R.drawable.net_wifi, R.string.net_wifi),
    ONLINE_CELLULAR(R.drawable.net_cellular, R.string.net_cellular),
    ONLINE_ROAMING(R.drawable.net_roaming, R.string.net_roaming),
    OFFLINE(R.drawable.net_offline, R.string.net_offline),
    UNKNOWN(R.drawable.net_unknown, R.string.net_unknown),
    ;

    /**
     * Anything other than OFFLINE counts as online, including UNKNOWN.
     */
    fun isOnline() : Boolean {
        return !isOffline()
    }

    fun isOffline() : Boolean {
        return this == OFFLINE
    }

    fun isRoaming() : Boolean {
        return this == ONLINE_ROAMING
    }
}
