/*
 * Relays SocketStateChangeRtsEvent to WaitForSocket's handler, so EventBus can deliver that event
 * type to this subscriber.
 */
package com.calvofen.sdk.network.websocket

import com.calvofen.sdk.events.sdk.SocketStateChangeRtsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitForRtsSocket(val eventBus: EventBus): WaitForSocket(eventBus) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketStateChangeRtsEvent) {
        super.onEvent(event)
    }
}
