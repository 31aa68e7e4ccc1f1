/*
 * Sends JSON commands over a websocket as numbered transactions and settles each caller's promise
 * when a reply with the same id arrives. send builds the transaction on the handler thread,
 * records its solver in the transactions map and writes it; text that cannot be written is queued
 * and flushed when a CONNECTED state event reaches onEvent. Incoming text is parsed once for its
 * type, then again into the matching class: responses resolve and errors reject the pending
 * solver, and layer events are flattened into one list posted on the EventBus. While connected, a
 * task repeating every second rejects transactions older than ten seconds; close stops that task,
 * rejects everything still pending and posts CLOSED. The transactions map is only touched inside
 * blocks run on the handler thread.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.calvofen.promise.Promise
import com.calvofen.promise.solve.Solver
import com.calvofen.sdk.events.error.HttpException
import com.calvofen.sdk.events.error.SocketErrorRtsEvent
import com.calvofen.sdk.events.sdk.RtsLayersEvent
import com.calvofen.sdk.events.sdk.SocketStateChangeRtsEvent
import com.calvofen.sdk.logger.CalvofenLogger
import com.calvofen.sdk.services.RtsHttp
import com.calvofen.sdk.services.authenticate.WebSocketState
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder
import com.calvofen.sdk.utils.Opt
import com.calvofen.sdk.utils.handlers.Handlers
import java.net.SocketException
import okhttp3.WebSocket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RtsWebSocket(environmentHolder: AbstractCalvofenEnvironmentHolder, private val rtsHttp: RtsHttp) : WebSocketBase(environmentHolder) {
    private val logger = CalvofenLogger(javaClass.simpleName)
    private val objectMapper = ObjectMapper()
    /**
     * Texts that could not be written; dispatchQueuedMsg swaps in a new list rather than clearing
     * this one.
     */
    private var cmdQueued = ArrayList<String>()

    /**
     * Pre-incremented in send, so the first transaction id is 1; only changed inside handler
     * posts.
     */
    private var transactionId = 0

    /**
     * The timestamp is when the command was built, used by the expiry check; the solver belongs to
     * the inner JsonNode promise created in send.
     */
    private class TransactionData(var timestamp: Long, var solver: Solver<JsonNode>)
    
    private val transactions = HashMap<Int, TransactionData>()
    /**
     * The `!!` throws during construction if no handler is returned for this thread name.
     */
    private val handler = Handlers.forThread("HANDLER_THREAD_SOCKETS")!!

    /**
     * Keeps start and stop from posting or removing the validator twice, and makes an already
     * queued run stop rescheduling itself.
     */
    private var checkingTransactions = false

    companion object {
        private const val TRANSACTION_VALIDATION_INTERVAL = 1000L
        private const val TRANSACTION_TIMEOUT_MS = 10000L

        private val eventBus = EventBus.getDefault()
    }

    /**
     * Runs on the handler thread and re-posts itself one second later for as long as the flag
     * stays set.
     */
    private val transactionsValidator: Runnable = object : Runnable {
        override fun run() {
            if (checkingTransactions) {
                clearExpiredTransactions()
                handler.postDelayed(this, TRANSACTION_VALIDATION_INTERVAL)
            }
        }
    }

    private val listener = object: SocketListener {
        override fun onConnect(webSocket: WebSocket) {
            logger.d("Websocket connected to server")
        }

        override fun onTextMessage(text: String) {
            try {
                // A JSON null literal yields null and the message is ignored; the handlers below
                // re-parse the same text into their own classes.
                val message: RtsMessage = objectMapper.readValue(text, RtsMessage::class.java)
                    ?: return

                when (message.type) {
                    RtsMessageType.RESPONSE -> handleResponse(text)
                    RtsMessageType.EVENT -> handleEvent(text)
                    RtsMessageType.ERROR -> handleError(text)
                    else -> {}
                }
            } catch (e: JsonProcessingException) {
                // The handle methods run inside this try, so their parse failures are logged here
                // as well.
                logger.e("failed to decode transaction message json := ${e.message}")
            }
        }

        override fun onError(e: HttpException) {
            logger.d("onError: http exception for socket ${e.code} (message) ${e.response?.message()}")
            logger.d("onError: http exception for socket (body) ${Opt.of(e.response?.body()).then { it.toString() }}")

            // Posts the HTTP status code with the exception message for EventBus subscribers.
            eventBus.post(SocketErrorRtsEvent(e.code, "Error ${e.message}"))
        }

        override fun onClose() {
            logger.d("Websocket closed")
        }

        override fun onStateChanged(newState: WebSocketState) {
            logger.d("onStateChanged: newState:=$newState")
            eventBus.post(SocketStateChangeRtsEvent(newState))
        }

        override fun onDisconnected() {
            logger.d("Websocket disconnect by server")
        }

        override fun onReconnecting() {
            logger.d("Websocket reconnecting")
        }

        override fun onConnecting() {
            eventBus.post(SocketStateChangeRtsEvent(WebSocketState.CONNECTING))
        }
    }

    /**
     * Registers once so onEvent sees state changes, replaces any previous proxy via super.connect
     * with pinging enabled, and adds the listener before opening so the first callbacks are not
     * missed.
     */
    fun connect(socketUrl: String): Boolean {
        if (!eventBus.isRegistered(this)) eventBus.register(this)

        super.connect(true)
        webSocketProxy!!.addListener(listener)
        return webSocketProxy!!.connect(socketUrl, rtsHttp.okHttpClient, null)
    }

    private fun handleResponse(payload: String) {
        val response: RtsTransactionResponse = objectMapper.readValue(payload, RtsTransactionResponse::class.java)
            ?: return

        handler.post {
            // Removing the entry means a duplicate or late reply for the same id finds nothing;
            // unknown or already expired ids are dropped silently.
            val solver = Opt.of(transactions.remove(response.transId)).then { it.solver }.orNull()
            solver?.resolve(response.data)
        }
    }

    private fun handleEvent(payload: String) {
        val event = objectMapper.readValue(payload, RtsEventMessage::class.java)
        // A null message or a null name ends handling; names other than LAYERS are ignored.
        when (event?.name ?: return) {
            RtsEvents.LAYERS -> {
                val data = objectMapper.readValue(payload, RtsLayers::class.java) ?: return
                // Map keys are ignored and the layers of every media are concatenated, e.g. two
                // medias with 2 and 3 layers give a list of 5.
                val layerMap = objectMapper.convertValue(data.data?.medias ?: return,
                    object : TypeReference<Map<String?, RtsLayersMedia?>?>() {}
                )
                val layers = ArrayList<RtsLayersDataLayer>()
                if (layerMap != null) {
                    for (layerMedia in layerMap.values ?: emptyList()) {
                        layers.addAll(layerMedia!!.layers)
                    }
                }
                // Posted even when the resulting list is empty.
                eventBus.post(RtsLayersEvent(layers))
            }

            else -> {}
        }
    }

    private fun handleError(payload: String) {
        val message: RtsErrorMessage = objectMapper.readValue(payload, RtsErrorMessage::class.java)
            ?: return

        handler.post {
            // An error reply rejects only the transaction it names; replies without a pending
            // match are not logged.
            val solver = Opt.of(transactions.remove(message.transId)).then { it.solver }.orNull()
            if (solver != null) {
                logger.e("Transaction error")
                solver.reject(SocketException("Transaction error: ${Opt.of(message.data).then { it.toString() }.or("null")}"))
            }
        }
    }

    private fun clearAllTransactions() {
        // Rejects every pending solver before emptying the map, so no caller is left waiting.
        for (data in transactions.values) data.solver.reject(SocketException("Socket closing"))
        transactions.clear()
    }


    // rejects and drops transactions left unanswered for longer than TRANSACTION_TIMEOUT_MS
    private fun clearExpiredTransactions() {
        // An explicit iterator lets entries be removed while walking the map.
        val iterator = transactions.entries.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next().value
            // With a timestamp of 1000 and a current time of 11001 the age is 10001 and the entry
            // is rejected; an age of exactly 10000 is kept. Since this runs once a second,
            // rejection can come up to about a second later.
            if (System.currentTimeMillis() - value.timestamp > TRANSACTION_TIMEOUT_MS) {
                value.solver.reject(SocketException("Socket closing"))
                iterator.remove()
            }
        }
    }

    /**
     * Unregistering first means the CLOSED event posted at the end is not delivered back to this
     * object's onEvent.
     */
    override fun close() {
        if(eventBus.isRegistered(this)) eventBus.unregister(this)

        if (null != webSocketProxy) {
            webSocketProxy!!.removeListener(listener)
            super.close()
        }

        stopTransactionValidation()

        // Posted so the map is cleared on the handler thread; sends posted before close run first,
        // and their transactions are rejected here too.
        handler.post { clearAllTransactions() }
        eventBus.post(SocketStateChangeRtsEvent(WebSocketState.CLOSED))
    }

    private fun startTransactionValidation() {
        if (!checkingTransactions) {
            logger.d("startTransactionValidation")
            checkingTransactions = true
            handler.postDelayed(transactionsValidator, TRANSACTION_VALIDATION_INTERVAL)
        }
    }

    private fun stopTransactionValidation() {
        if (checkingTransactions) {
            logger.d("stopTransactionValidation")
            checkingTransactions = false
            handler.removeCallbacks(transactionsValidator)
        }
    }

    /**
     * Two promises are chained: the inner one is settled with raw JSON by handleResponse,
     * handleError or the expiry checks, then converted to responseClass to settle the outer one. A
     * serialization failure rejects the outer promise directly.
     */
    fun <V> send(cmd: RtsCommand, responseClass: Class<V>): Promise<V> {
        return Promise<V> { awaitSolver: Solver<V> ->
            Promise<JsonNode> { sol: Solver<JsonNode> ->
                handler.post {
                    try {
                        val transaction = RtsTransaction()
                        transaction.transId = ++transactionId
                        transaction.name = cmd.name
                        transaction.type = RtsMessageType.COMMAND
                        transaction.data = objectMapper.valueToTree(cmd)

                        val s: String = objectMapper.writeValueAsString(transaction)

                        // Recorded before writing, so a command that only gets queued still times
                        // out ten seconds after this timestamp.
                        transactions[transaction.transId] = TransactionData(System.currentTimeMillis(), sol)
                        send(s)
                    } catch (e: JsonProcessingException) {
                        awaitSolver.reject(e)
                    }
                }
            }.then { node: JsonNode?, solver -> awaitSolver.resolve(objectMapper.treeToValue(node, responseClass)) }
                .error { e: Throwable? -> awaitSolver.reject(e) }
        }
    }

    private fun send(cmd: String): Boolean {
        // With no proxy, or when the proxy refuses the text, the command is queued for the next
        // CONNECTED event.
        val canSend = null != webSocketProxy && webSocketProxy!!.send(cmd)
        if (!canSend) {
            cmdQueued.add(cmd)
        }
        return canSend
    }

    private fun dispatchQueuedMsg() {
        handler.post {
            // Swapping the list lets send append failed texts to the new list during the loop,
            // leaving them for the next flush.
            val messages = cmdQueued
            cmdQueued = ArrayList()
            for (cmd in messages) send(cmd)
        }
    }

    /**
     * Delivered on the main thread, both for the listener's state events and for the CLOSED event
     * posted by close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketStateChangeRtsEvent) {
        when (event.state) {
            WebSocketState.CONNECTED -> {
                startTransactionValidation()
                dispatchQueuedMsg()
            }
            WebSocketState.CLOSING -> {
                // CLOSING only stops the expiry checks; pending transactions stay until close or a
                // later check rejects them.
                stopTransactionValidation()
            }
            else -> {}
        }
    }
}
