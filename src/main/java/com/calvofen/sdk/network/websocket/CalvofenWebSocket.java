/*
 * Runs one socket connection through the proxy that WebSocketBase provides, and turns the proxy's
 * callbacks into CalvofenDispatcher messages and EventBus state events. connect() calls the base
 * connect(true), attaches the single listener, builds the URL from CalvofenHttp with the JWT added
 * as a Token query parameter, and asks the proxy to connect using the HTTP client fallback. Acks
 * that cannot be sent are held in queuedAcks. They are sent again when a
 * SocketStateChangeCommsEvent reports CONNECTED, which is delivered on the main thread. close()
 * dispatches CLOSED before it detaches the listener and closes the base.
 */
package com.calvofen.sdk.network.websocket;

import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.events.sdk.WebSocketExpandedStateChangeEvent;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.CalvofenDispatcher;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;

import java.util.ArrayList;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalvofenWebSocket extends WebSocketBase {

    /**
     * Dispatcher keys: incoming text frames are dispatched under SOCKET_MESSAGE and proxy errors
     * under SOCKET_ERROR.
     */
    public static final String SOCKET_MESSAGE = "SOCKET_TEXT";
    public static final String SOCKET_ERROR = "SOCKET_ERROR";

    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());

    /**
     * The same instance is added in connect() and removed in close(), so removeListener matches
     * it, and the proxy's contains check keeps repeated connects from adding it twice.
     */
    private final SocketListener listener = new SocketListener() {

        @Override
        public void onConnect(WebSocket socket) {
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CONNECTED));
        }

        @Override
        public void onTextMessage(String message) {
            CalvofenDispatcher.dispatch(SOCKET_MESSAGE, message);
        }

        @Override
        public void onError(HttpException error) {
            // OkHttp's failure callback may carry no response, so the HTTP details are logged only
            // when one is present.
            if (null != error.getResponse()) {
                logger.d("onError: http exception for socket (message) " + error.getResponse().message());
                logger.d("onError: http exception for socket (body) " + error.getResponse().body().toString());
            }
            // The payload is prefixed, so an exception message "timeout" is dispatched as "Error
            // timeout".
            CalvofenDispatcher.dispatch(SOCKET_ERROR, "Error " + error.getMessage());
        }

        @Override
        public void onStateChanged(WebSocketState newState) {
            logger.d("onStateChanged: newState:=" + newState);
            CalvofenDispatcher.dispatch(newState);
        }

        @Override
        public void onDisconnected() {
            logger.d("Websocket disconnect by server");
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CLOSED));
        }

        // The proxy calls this from its disconnect(); nothing is posted here, and close() has
        // already dispatched CLOSED.
        @Override
        public void onClose() {

        }

        @Override
        public void onReconnecting() {
            logger.d("Websocket reconnecting");
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.RECONNECTING));
        }

        @Override
        public void onConnecting() {
            // The proxy calls this from every connect attempt, including retries, so both the
            // plain CONNECTING state and the expanded event are raised each time.
            CalvofenDispatcher.dispatch(WebSocketState.CONNECTING);
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CONNECTING));
        }
    };

    private final CalvofenHttp calvofenHttp;

    /**
     * Acks that failed to send; dispatchQueuedAcks swaps this list for a new one rather than
     * clearing it.
     */
    private ArrayList<AckMessage> queuedAcks = new ArrayList<>();

    public CalvofenWebSocket(AbstractCalvofenEnvironmentHolder environmentHolder,
                           CalvofenHttp calvofenHttp) {
        super(environmentHolder);
        this.calvofenHttp = calvofenHttp;
    }

    public void connect() {
        super.connect(true);

        getWebSocketProxy().addListener(listener);

        String url = calvofenHttp.getSocketUrl();

        String token = calvofenHttp.getJwtToken();
        if (token != null) {
            // Appends the token as the first query parameter; if the URL already has a query, it
            // is appended as a further parameter separated by "&".
            if (!url.contains("?")) {
                url += "?Token=" + token;
            } else {
                url += "&Token=" + token;
            }
        }

        // No ConnectListener is given, so results arrive only through the listener above.
        getWebSocketProxy().connect(url, calvofenHttp.getClientFallback(), null);
    }

    @Override
    public void close() {
        // CLOSED is dispatched even when there is no proxy to close.
        CalvofenDispatcher.dispatch(WebSocketState.CLOSED);
        if (null != getWebSocketProxy()) {
            getWebSocketProxy().removeListener(listener);
            super.close();
        }
    }

    public boolean sendAck(AckMessage ack) {
        // The ack is queued both when no proxy exists and when the proxy reports the send failed.
        boolean sent = null != getWebSocketProxy() ? getWebSocketProxy().sendAck(ack) : false;
        if (!sent) {
            queuedAcks.add(ack);
        }
        return sent;
    }

    private void dispatchQueuedAcks() {
        // The list is swapped before resending because sendAck adds failures back to queuedAcks.
        // Looping over the same list while it grows would break the iteration, and this way each
        // failed ack is queued once again.
        ArrayList<AckMessage> acks = queuedAcks;
        queuedAcks = new ArrayList<>();
        for (AckMessage ack : acks) {
            sendAck(ack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeCommsEvent event) {
        if (event.getState() == WebSocketState.CONNECTED) {
            dispatchQueuedAcks();
        }
    }
}
