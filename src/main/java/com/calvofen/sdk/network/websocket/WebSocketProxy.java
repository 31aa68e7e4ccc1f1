/*
 * Wraps an OkHttp WebSocket with state tracking, automatic reconnection, optional pinging and
 * fan-out to SocketListeners. connect() stores the URL, client and one-shot ConnectListener,
 * builds the request with a user agent, notifies onConnecting and opens the socket with mAdapter.
 * The adapter updates mState and mExpandedState and notifies listeners. After a failure or close
 * while shouldRetry is set, it posts this proxy to the main handler with a growing delay, and
 * run() calls connect() again with the stored values. disconnect() stops retries and closes the
 * socket. cancel() drops listeners and the adapter, after which callbacks only call checkCancel(),
 * which disconnects a socket that is still open.
 */
package com.calvofen.sdk.network.websocket;

import android.os.Handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.handlers.Handlers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketProxy implements Runnable {
    /**
     * The base retry delay. checkRetry doubles it before posting and SOCKET_RETRY_MAX caps it,
     * while onOpen resets it to SOCKET_RETRY_AFTER.
     */
    private static final long SOCKET_RETRY_AFTER = 500;
    private static final long SOCKET_RETRY_MAX = 2000;

    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());

    /**
     * A main-thread handler shared by all instances, used only for reconnect posts; pings use the
     * per-instance mHandler thread.
     */
    private static final Handler HANDLER = Handlers.main();

    private final Handler mHandler;
    private long mSocketCurrentRetryDelay;
    private OkHttpClient mClientFallback;
    private final List<SocketListener> mListeners;
    private ConnectListener mConnectListener;
    private String mSocketUrl;
    private WebSocket mWebSocket;
    private WebSocketState mState;
    private WebSocketExpandedState mExpandedState;
    private WebSocketListener mAdapter;
    /**
     * Cleared by disconnect() so a close does not trigger a reconnect; set again when a socket
     * opens.
     */
    private boolean shouldRetry = true;
    /**
     * Set only by cancel(); nothing here clears it, so a cancelled proxy stays inert.
     */
    private boolean isCanceled = false;

    private static final long DELAY_PING = 30_000; // 30s
    private final boolean mEnablePing;
    /**
     * Incremented on each ping and not reset on reconnect.
     */
    private int seq = 0;
    private boolean pinging = false;

    private final String mVersionName;

    public WebSocketProxy(String versionName, boolean enablePing) {
        mVersionName = versionName;
        mEnablePing = enablePing;
        mState = WebSocketState.CLOSED;
        mExpandedState = WebSocketExpandedState.CLOSED;
        mHandler = Handlers.forThread("HANDLER_THREAD_SOCKETS");
        mListeners = new ArrayList<>();

        mSocketCurrentRetryDelay = SOCKET_RETRY_AFTER;

        mAdapter = new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // the response's url carries the token, so only its code is logged
                logger.d("onOpen: websocket:=" + webSocket + " response:=" + response.code());

                // A socket opened after cancel() is not adopted and is closed at once.
                if (isCanceled) {
                    webSocket.close(1000, "Closing socket from client");
                    checkCancel();
                    return;
                }

                // The first ping fires only after DELAY_PING, by which time mWebSocket below has
                // been assigned.
                if (mEnablePing) {
                    startPing();
                }

                mWebSocket = webSocket;
                mState = WebSocketState.CONNECTED;
                mExpandedState = WebSocketExpandedState.CONNECTED;
                mSocketCurrentRetryDelay = SOCKET_RETRY_AFTER;
                shouldRetry = true;

                // Each listener call is wrapped so one throwing listener does not stop the state
                // update or the other notifications.
                try {
                    attemptConnectListenerConnected(mWebSocket);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onStateChanged(webSocket, mState);

                for (SocketListener it : mListeners) {
                    try {
                        it.onConnect(webSocket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                logger.d("onMessage: websocket:=" + webSocket + " message:=" + text);
                if (isCanceled) {
                    checkCancel();
                    return;
                }
                for (SocketListener it : mListeners) {
                    try {
                        it.onTextMessage(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                logger.d("onFailure: websocket:=" + webSocket + " cause:=" + t + " isCanceled" + isCanceled);
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                // Pinging stops before retrying; startPing runs again on the next successful open.
                stopPing();

                t.printStackTrace();
                logger.d("onClosed: cause:=" + t);

                // Runs on every failure, including failures during retries, and passes the
                // possibly null response to HttpException.throwResponse.
                sendInitialFailed(response);
                checkRetry(webSocket, t.getMessage());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                stopPing();

                // Only records the state; the retry decision waits for onClosed.
                mState = WebSocketState.CLOSING;
                mExpandedState = WebSocketExpandedState.CLOSING;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                logger.d("onClosed: websocket:=" + webSocket + " code:=" + code + " reason" + reason);

                if (isCanceled) {
                    checkCancel();
                    return;
                }

                stopPing();

                logger.d("onClosed: code:=" + code + " reason:=" + reason);
                checkRetry(webSocket, reason);
            }

            private void sendInitialFailed(Response response) {
                HttpException exception = HttpException.throwResponse(response);
                for (SocketListener it : mListeners) {
                    try {
                        it.onError(exception);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            private void checkRetry(WebSocket webSocket, String reason) {
                logger.d("onClosed: reason := " + reason + " shouldRetry:=" + shouldRetry);
                if (shouldRetry) {
                    mExpandedState = WebSocketExpandedState.CONNECTING;
                    mState = WebSocketState.CONNECTING;
                    // Worked example: starting from 500, the first retry waits min(1000, 2000) =
                    // 1000 ms, then 2000, and every later retry stays at 2000 until a successful
                    // open resets the delay.
                    mSocketCurrentRetryDelay = Math.min(mSocketCurrentRetryDelay * 2, SOCKET_RETRY_MAX);
                    // Posts this proxy itself; run() then reconnects with the stored URL, client
                    // and listener.
                    HANDLER.postDelayed(WebSocketProxy.this, mSocketCurrentRetryDelay);
                    onReconnecting();
                } else {
                    mExpandedState = WebSocketExpandedState.CLOSED;
                    mState = WebSocketState.CLOSED;
                    onStateChanged(webSocket, mState);

                    onDisconnected();
                }
            }

            void onStateChanged(WebSocket webSocket, WebSocketState state) {
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                for (SocketListener it : mListeners) {
                    try {
                        it.onStateChanged(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void attemptConnectListenerDisconnected() {
        if (isCanceled) {
            checkCancel();
            return;
        }

        if (null != mConnectListener) {
            // The ConnectListener is one-shot: it gets an error with no response and is then
            // cleared.
            mConnectListener.onConnectError(new HttpException((Response) null));
            mConnectListener = null;
        }
    }

    private void attemptConnectListenerConnected(WebSocket webSocket) {
        if (isCanceled) {
            checkCancel();
            return;
        }

        // Cleared after use, so only the first successful open of a connect request reaches the
        // ConnectListener.
        if (mConnectListener != null) {
            mConnectListener.onConnect(webSocket);
            mConnectListener = null;
        }
    }

    private Request setWebSocketRequest() {
        if (isCanceled) {
            checkCancel();
            return null;
        }

        Request request = null;
        // Returns null when no URL has been stored, and connect() then reports false.
        if (mSocketUrl != null) {
            request = UserAgentHelper.setUserAgent(new Request.Builder(), mVersionName).url(mSocketUrl).build();
        }
        return request;
    }

    public boolean connect(String url, OkHttpClient clientFallback, ConnectListener listener) {
        // A null client is handled like cancellation and returns false.
        if (isCanceled || null == clientFallback) {
            checkCancel();
            return false;
        }
        // The adapter is null after removeListeners(), so a proxy that has been cleared cannot
        // reconnect.
        if (null == mAdapter) {
            return false;
        }

        mSocketUrl = url;
        mClientFallback = clientFallback;
        mConnectListener = listener;

        Request request = setWebSocketRequest();

        if (null != request) {
            mState = WebSocketState.CONNECTING;
            mExpandedState = WebSocketExpandedState.CONNECTING;
            // A throwing listener ends this loop early, but the socket is still opened below.
            try {
                for (SocketListener it : mListeners) {
                    it.onConnecting();
                }
            } catch (Exception e) {
                // ignore.
            }

            // newWebSocket returns immediately; the outcome arrives later through mAdapter's
            // onOpen, onFailure or onClosed.
            mWebSocket = clientFallback.newWebSocket(request, mAdapter);

            return true;
        } else {
            return false;
        }
    }

    private void onReconnecting() {
        if (isCanceled) {
            checkCancel();
            return;
        }

        for (SocketListener it : mListeners) {
            it.onReconnecting();
        }
    }

    private void onDisconnected() {
        if (isCanceled) {
            checkCancel();
            return;
        }

        for (SocketListener snapshot : mListeners) {
            snapshot.onDisconnected();
        }
    }

    public void addListener(SocketListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void run() {
        // A retry that was already posted before cancel() does nothing but checkCancel().
        if (isCanceled) {
            checkCancel();
            return;
        }

        connect(mSocketUrl, mClientFallback, mConnectListener);
    }

    public boolean isOpen() {
        return mState.equals(WebSocketState.CONNECTED);
    }

    public void disconnect() {
        stopPing();
        // Removes any pending reconnect before closing, and clearing shouldRetry keeps onClosed
        // from scheduling a new one.
        HANDLER.removeCallbacks(this);
        mState = WebSocketState.CLOSED;
        shouldRetry = false;

        if (mWebSocket != null) {
            // Code 1000 is the WebSocket normal-closure status.
            mWebSocket.close(1000, "Closing socket from client");
        }

        for (SocketListener snapshot : mListeners) {
            snapshot.onClose();
        }

    }

    public void removeListeners() {
        mListeners.clear();
        // After this the proxy has no adapter, so a later connect returns false.
        mAdapter = null;
    }

    private void checkCancel() {
        logger.d("checkCancel: isCanceled:=" + isCanceled + " isOpen:=" + isOpen());

        // Disconnects only when the proxy is cancelled and the state is still CONNECTED.
        if (isCanceled && this.isOpen()) {
            this.disconnect();
        }
    }

    public void cancel() {
        // Listeners and the adapter are dropped first, so later callbacks reach no listener.
        this.removeListeners();
        isCanceled = true;
    }

    private void startPing() {
        // The pinging flag keeps repeated opens from scheduling a second ping loop.
        if (!pinging) {
            logger.d("startPing");
            pinging = true;
            mHandler.postDelayed(pingRunnable, DELAY_PING);
        }
    }

    private void stopPing() {
        if (pinging) {
            logger.d("stopPing");
            pinging = false;
            mHandler.removeCallbacks(pingRunnable);
        }
    }

    private final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            if (pinging) {
                String ping = EventsFactory.getJson((new KeepAlive(seq++)));
                // A serialization that returns null still sends "{}", so the keep-alive goes out
                // anyway.
                ping = (null == ping) ? "{}" : ping;
                logger.d("run: sending ping : " + ping);
                mWebSocket.send(ping);

                // Checked again after sending, so a stopPing() that ran meanwhile is not undone by
                // rescheduling.
                if (pinging) {
                    mHandler.postDelayed(this, DELAY_PING);
                }
            }
        }
    };

    public boolean send(String message) {
        return mWebSocket.send(message);
    }

    public boolean sendAck(AckMessage ack) {
        ObjectMapper jsonSerializer = new ObjectMapper();
        try {
            // The ack is serialized with a new Jackson ObjectMapper on each call.
            String ping = jsonSerializer.writeValueAsString(ack);
            return mWebSocket.send(ping);
        } catch (JsonProcessingException e) {
            logger.e("Json serialization failed", e);
        }
        return true;
    }

    public WebSocketExpandedState expandedSocketState() {
        return mExpandedState;
    }

    /**
     * Returns the same value as getState().
     */
    public WebSocketState socketState() {
        return mState;
    }

    public WebSocketState getState() {
        return mState;
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }
}
