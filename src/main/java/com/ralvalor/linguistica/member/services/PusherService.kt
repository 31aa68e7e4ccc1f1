/*
 * Keeps one Pusher connection for a program's language, subscribed to a language-wide private
 * channel and optionally to one per-room channel, and hands decoded room events to a single
 * receiver on the main thread. init must run first, since the lifecycle methods return early while
 * no connection exists. onPause disconnects and records the time, and onResume reconnects and
 * reports whether the pause outlasted REFRESH_TIMEOUT. Timestamped events are checked against the
 * first timestamp seen per channel and room, kept in a map shared by every bound listener.
 */
package com.ralvalor.linguistica.member.services

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.ralvalor.linguistica.member.BuildConfig
import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherBookEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherEditEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherEnterEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherStateEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherTalkMutedWrapperJson
import com.ralvalor.linguistica.member.data.json.TimestampJson
import com.ralvalor.linguistica.member.extensions.timeDuration
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpChannelAuthorizer
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Singleton
class PusherService @Inject constructor(
    private val authService: AuthService,
    private val gson: Gson
) {
    /**
     * HostSetting.rooms overrides the build-dependent default; the channel auth endpoint is built
     * from this base.
     */
    private val target = HostSetting.rooms ?: if (BuildConfig.PRODUCTION) {
        "https://service.example"
    } else {
        "https://staging.example"
    }

    private var pusher: Pusher? = null
    private var roomChannel: PrivateChannel? = null
    /**
     * Holds timeDuration as captured by the most recent onPause, starting at zero.
     */
    private var timePaused = 0.toDuration(DurationUnit.SECONDS)
    /**
     * Keyed by channel name, then by the event's room id (which may be null); the first timestamp
     * stored for a pair becomes that pair's floor.
     */
    private val timestamps = mutableMapOf<String, MutableMap<Int?, TimestampJson>>()

    val socketId: String? get() = pusher?.connection?.socketId

    fun init(program: Program, pusherKey: String) {
        // A second init is ignored until destroy clears the connection, even with a different
        // program or key.
        if (pusher != null) return

        // Headers are fixed here, so the token is read once per init and is empty when there is no
        // subscriber.
        val authorizer = HttpChannelAuthorizer(target + "/pusher/auth").apply {
            setHeaders(
                mapOf<String, String>(
                    "Platform" to "android",
                    "Flavor" to "member",
                    "Language" to program.capLanguage,
                    "Authorization" to "Bearer ${authService.subscriber?.token.orEmpty()}"
                )
            )
        }
        val options = PusherOptions().setChannelAuthorizer(authorizer)
        HostSetting.pusher?.let { options.setHost(it.substringBefore(':')).setWsPort(it.substringAfter(':').toInt()).setUseTLS(false) }
        val pusher = Pusher(pusherKey, options).apply {
            connect(object : ConnectionEventListener {
                override fun onConnectionStateChange(change: ConnectionStateChange?) {
                    Log.d(TAG, "Pusher: ${change?.previousState} -> ${change?.currentState}")
                }

                override fun onError(
                    message: String?,
                    code: String?,
                    e: Exception?,
                ) {
                    Log.e(TAG, "$code: $message", e)
                }
            })
        }
        pusher.subscribePrivate("private-${program.capLanguage}").apply {
            for (event in PUSHER_STATE_EVENTS) bindEvent<PusherStateEventWrapperJson>(event)
            for (event in PUSHER_ENTER_EVENTS) bindEvent<PusherEnterEventWrapperJson>(event)
            for (event in PUSHER_BOOK_EVENTS) bindEvent<PusherBookEventWrapperJson>(event)
            for (event in PUSHER_EDIT_EVENTS) bindEvent<PusherEditEventWrapperJson>(event)
        }
        // The field is set only after all bindings exist, so socketId stays null until then.
        this.pusher = pusher
    }

    fun destroy() {
        // disconnect returns Unit, so the elvis only returns when there is no connection.
        pusher?.disconnect() ?: return
        pusher = null
    }

    fun onResume(): Boolean {
        // With no connection this reports true. Otherwise, pausing at 10s and resuming at 10.5s
        // gives 0.5s, which is not over one second, so false.
        pusher?.connect() ?: return true
        return timeDuration - timePaused > REFRESH_TIMEOUT
    }

    fun onResumeRoom(program: Program, room: Int) {
        onResume()
        if (roomChannel == null) {
            // Subscribes only once until onPauseRoom; with no connection it returns and leaves
            // roomChannel null.
            roomChannel = pusher?.subscribePrivate(roomChannel(program, room)) ?: return
            // Mute events skip the timestamp floor.
            roomChannel!!.bindEvent<PusherTalkMutedWrapperJson>(
                PUSHER_TALK_EVENTS[0],
                timestamp = false
            )
        }
    }

    fun onPause() {
        pusher ?: return
        timePaused = timeDuration
        pusher!!.disconnect()
    }

    fun onPauseRoom(program: Program, room: Int) {
        if (roomChannel != null) {
            // The channel name is rebuilt from the arguments, so they must match those given to
            // onResumeRoom.
            pusher?.unsubscribe(roomChannel(program, room)) ?: return
            roomChannel = null
        }
        onPause()
    }

    private fun roomChannel(program: Program, room: Int)
        = "private-${program.capLanguage}-$room"

    /**
     * The reified type lets Gson decode each event name into its own wrapper class.
     */
    private inline fun <reified T : BaseEventJson> Channel.bindEvent(
        eventName: String,
        timestamp: Boolean = true
    ) {
        this.bind(eventName, object : PrivateChannelEventListener {
            override fun onEvent(event: PusherEvent?) {
                event ?: return
                val json = gson.fromJson(event.data, T::class.java)
                if (timestamp) {
                    // Drop events older than the first timestamp recorded for this channel and room
                    val timestamp = timestamps.getOrPut(event.channelName) { mutableMapOf() }
                        .getOrPut(json.roomId) { json.timestamp }

                    if (json.timestamp < timestamp) return
                }

                // Delivery moves to the main thread, and receiver is read when the post runs, so
                // an event arriving after cleanReceiver is dropped.
                Handler(Looper.getMainLooper()).post {
                    receiver?.event(json)
                }
            }

            override fun onSubscriptionSucceeded(channelName: String?) {
                Log.d(TAG, "Subscribed event for $channelName")
            }

            override fun onAuthenticationFailure(message: String?, e: Exception?) {
                Log.e(TAG, message, e)
            }
        })
    }

    /**
     * Only one receiver at a time; setReceiver replaces any earlier one.
     */
    private var receiver: PusherReceiver? = null

    fun cleanReceiver() {
        receiver = null
    }

    fun setReceiver(receiver: PusherReceiver) {
        this.receiver = receiver
    }

    companion object {
        const val TAG = "Pusher"
    }
}

/**
 * Every list except the talk events is bound on the language channel in init.
 */
val PUSHER_STATE_EVENTS = listOf("room-started", "room-grace-over", "room-closed", "room-countdown", "room-finished")
val PUSHER_ENTER_EVENTS = listOf("room-user-connected", "room-user-disconnected")
val PUSHER_BOOK_EVENTS = listOf("room-booked", "room-unbooked")
val PUSHER_EDIT_EVENTS = listOf("room-edited")
val PUSHER_TALK_EVENTS = listOf("room-speaker-muted")

private val REFRESH_TIMEOUT = 1.toDuration(DurationUnit.SECONDS)
