/*
 * Callback interface through which event JSON objects reach a receiver.
 */
package com.ralvalor.linguistica.member.services

import com.ralvalor.linguistica.member.data.json.BaseEventJson

interface PusherReceiver {
    fun event(json: BaseEventJson)
}
