/*
 * Reports a proxy's first connection in one of two ways: the open WebSocket on success, or the
 * HttpException on failure.
 */
package com.calvofen.sdk.network.websocket;

import com.calvofen.sdk.events.error.HttpException;

import okhttp3.WebSocket;

/**
 * One-shot listener told whether the first connection of a proxy succeeded.
 */
public interface ConnectListener {
    void onConnect(WebSocket webSocket);

    void onConnectError(HttpException error);
}
