/*
 * Keeps one incoming-call receiver per view model for MainActivity to register and unregister.
 */
package com.ralvalor.linguistica.member

import com.ralvalor.linguistica.member.services.IncomingCallReceiver
import com.ralvalor.linguistica.member.ui.common.BaseViewModel

class MainActivityViewModel : BaseViewModel() {

    val incomingCall = IncomingCallReceiver()
}
