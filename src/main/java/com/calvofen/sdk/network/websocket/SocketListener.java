/*
 * Lists the callbacks of a socket's life: connecting, opening with the WebSocket, each text
 * message, errors, state changes, reconnecting, disconnection and close. Because they run on the
 * socket thread, long work should be moved off it.
 */
package com.calvofen.sdk.network.websocket;

import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.services.authenticate.WebSocketState;

import okhttp3.WebSocket;

/**
 * Callbacks of a WebSocketProxy, called on OkHttp's socket thread.
 */
public interface SocketListener {
    void onConnect(WebSocket webSocket);

    void onTextMessage(String message);

    void onError(HttpException error);

    void onStateChanged(WebSocketState newState);

    void onDisconnected();

    void onClose();

    void onReconnecting();

    void onConnecting();
}
