/*
 * Owns at most one WebSocketProxy and answers state queries about it. connect tears down any
 * existing proxy and creates a new one without opening it, so subclasses must add listeners and
 * call the proxy's own connect. close drops the proxy; after that, or before any connect, isOpen
 * and isInit return false and both state queries return CLOSED.
 */
package com.calvofen.sdk.network.websocket

import com.calvofen.sdk.services.authenticate.WebSocketExpandedState
import com.calvofen.sdk.services.authenticate.WebSocketState
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder
import com.calvofen.sdk.utils.Opt

open class WebSocketBase(protected val environmentHolder: AbstractCalvofenEnvironmentHolder) {

    protected var webSocketProxy: WebSocketProxy? = null

    /**
     * Listeners are removed before cancelling, so the old socket's teardown callbacks reach none
     * of its former listeners.
     */
    protected fun connect(enablePing: Boolean) {
        if (null != webSocketProxy) {
            webSocketProxy!!.removeListeners()
            webSocketProxy!!.cancel()
            webSocketProxy!!.disconnect()
        }

        createProxy(enablePing)
    }

    /**
     * Unlike connect, listeners are removed only after cancelling, and the field is cleared even
     * when it was already null.
     */
    private fun disconnect() {
        if (null != webSocketProxy) {
            webSocketProxy!!.cancel()
            webSocketProxy!!.disconnect()
            webSocketProxy!!.removeListeners()
        }
        webSocketProxy = null
    }

    private fun createProxy(enablePing: Boolean) {
        // The new proxy is built from the environment holder's versionName.
        webSocketProxy = WebSocketProxy(environmentHolder.versionName, enablePing)
    }

    open fun close() {
        disconnect()
    }

    open fun isOpen(): Boolean {
        return when (webSocketProxy?.isOpen()) {
            true -> true
            else -> false
        }
    }

    /**
     * Uses the same check as isOpen.
     */
    open fun isInit(): Boolean {
        return when (webSocketProxy?.isOpen()) {
            true -> true
            else -> false
        }
    }

    open fun expandedSocketState(): WebSocketExpandedState {
        return Opt.of(webSocketProxy)
            .then { ws -> ws.expandedSocketState() }
            .or(WebSocketExpandedState.CLOSED)
    }

    open fun socketState(): WebSocketState? {
        return Opt.of(webSocketProxy)
            .then { ws -> ws.socketState() }
            .or(WebSocketState.CLOSED)
    }
}
