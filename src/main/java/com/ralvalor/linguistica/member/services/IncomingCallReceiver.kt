/*
 * Keeps the last phone call state from PHONE_STATE broadcasts as LiveData, starting at idle.
 */
package com.ralvalor.linguistica.member.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.extensions.asLiveData

class IncomingCallReceiver : BroadcastReceiver() {
    private val _state = MutableLiveData(TelephonyManager.EXTRA_STATE_IDLE)
    val state: LiveData<String>
        get() = _state.asLiveData()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "android.intent.action.PHONE_STATE") return

        // postValue lets updates arrive off the main thread; a missing state extra leaves the last
        // value.
        intent.getStringExtra(TelephonyManager.EXTRA_STATE)?.let(_state::postValue)
    }
}
