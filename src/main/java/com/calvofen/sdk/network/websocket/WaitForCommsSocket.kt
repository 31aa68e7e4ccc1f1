/*
 * Relays SocketStateChangeCommsEvent to WaitForSocket's handler, so EventBus can deliver that
 * event type to this subscriber.
 */
package com.calvofen.sdk.network.websocket

import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitForCommsSocket(val eventBus: EventBus): WaitForSocket(eventBus) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketStateChangeCommsEvent) {
        super.onEvent(event)
    }
}
