/*
 * Gives the SDK tests their shared steps: starting the SDK against the in-process CommsServer,
 * opening a session, creating and joining conferences, and waiting on promises and bus events
 * while running Robolectric's main looper. Events records every bus event posted from the moment
 * it is built, so the tests build it before starting the SDK. Microphone feeds a tone into
 * Robolectric's AudioRecord. RemoteParticipant acts as a second user over the server's REST calls
 * and websocket. The server starts once, on first use, and is shared by every test in the JVM.
 */
package com.calvofen.sdk

import android.Manifest
import com.calvofen.CalvofenSDK
import com.calvofen.promise.Promise
import com.calvofen.promise.solve.ErrorPromise
import com.calvofen.promise.solve.ThenVoid
import com.calvofen.sdk.authent.token.RefreshTokenCallback
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.events.v2.StreamRemovedEvent
import com.calvofen.sdk.events.v2.StreamUpdatedEvent
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.manifests.CalvofenSdkProvider
import com.calvofen.sdk.models.Conference
import com.calvofen.sdk.models.Participant
import com.calvofen.sdk.services.builders.ConferenceCreateOptions
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import com.calvofen.sdk.utils.CalvofenEnvironmentHolder
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import stubs.comms.CommsServer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.net.http.WebSocket
import java.nio.file.Paths
import java.util.Collections
import java.util.concurrent.CompletionStage
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

// Shared by the SDK's tests. The SDK is one instance per process (the first setApplication wins),
// so each test class runs in its own JVM (surefire reuseForks=false) with one test.

/** The conferencing stand-in, in this JVM, from src/test/resources/comms-stand-in.json. */
object Comms {
    /**
     * Started on first access from any helper or test and reused after that. The resource must be
     * on the test classpath, or the !! throws.
     */
    val server: CommsServer by lazy {
        CommsServer.start(Paths.get(Comms::class.java.getResource("/comms-stand-in.json")!!.toURI()), 0)
    }
}

/** The setting pointing the SDK at the stand-in, then the SDK started as the manifest's provider starts it. */
private fun startSdk() {
    // Both properties are set before the provider is created, so they are already in place when
    // the provider starts the SDK.
    System.setProperty(CalvofenEnvironmentHolder.SERVER_PROPERTY, Comms.server.baseUrl())
    System.setProperty(CalvofenEnvironmentHolder.SOCKET_PROPERTY, Comms.server.socketUrl())
    val app = RuntimeEnvironment.getApplication()
    // The provider is registered under the application's package name followed by
    // .CalvofenSdkProvider.
    Robolectric.setupContentProvider(CalvofenSdkProvider::class.java, "${app.packageName}.CalvofenSdkProvider")
}

/**
 * The key-and-secret form of initialize is deprecated, and the suppression keeps the build quiet
 * about that here.
 */
@Suppress("DEPRECATION")
fun startSdkWithKey() {
    startSdk()
    CalvofenSDK.initialize("app-key", "app-secret")
}

/**
 * The refresh callback is what the SDK calls when it needs a new token. TokenRefreshTest counts
 * those calls.
 */
fun startSdkWithToken(token: String, refresh: RefreshTokenCallback) {
    startSdk()
    CalvofenSDK.initialize(token, refresh)
}

/** Grants or denies the app the microphone (RECORD_AUDIO), as the user would. */
fun microphonePermission(granted: Boolean) {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    if (granted) app.grantPermissions(Manifest.permission.RECORD_AUDIO) else app.denyPermissions(Manifest.permission.RECORD_AUDIO)
}

/** The SDK started with its key, the microphone installed and granted, the session opened: the participant id. */
fun startAndOpen(externalId: String): String {
    // The microphone source is installed and permission granted before the session opens. That way
    // the tone is ready before any conference is joined.
    startSdkWithKey()
    Microphone.install()
    microphonePermission(true)
    CalvofenSDK.session().open(ParticipantInfo("Ann", externalId, null)).await()
    // Read only after open has resolved, when it holds the id the server assigned.
    return CalvofenSDK.session().participantId
}

fun createConference(alias: String): Conference =
    CalvofenSDK.conference().create(ConferenceCreateOptions.Builder().setConferenceAlias(alias).build()).await()

fun join(conference: Conference): Conference = CalvofenSDK.conference().join(ConferenceJoinOptions.Builder(conference).build()).await()

/** This SDK joins a new conference where [remote] is on air sending audio, and receives its stream. */
fun joinWithRemote(alias: String, remote: RemoteParticipant, events: Events): Conference {
    val conference = createConference(alias)
    // The remote goes on air before this SDK joins, so its stream is expected soon after the join
    // completes.
    remote.join(conference.id)
    join(conference)
    // The wait only sees events recorded by events, so the caller must have built it before the
    // remote's stream could be posted.
    waitUntil("the remote stream") { events.of<StreamAddedEvent>().any { it.participant.id == remote.id } }
    return conference
}

/** Stops receiving [participant] through RemoteAudio until its stream is removed, then starts it again until it is back. */
fun stopAndStartReceiving(participant: Participant, events: Events) {
    val remote = CalvofenSDK.audio().remote
    // Copies the events after index n while holding the list's lock, because a synchronized list
    // must be locked while it is iterated.
    fun since(n: Int) = synchronized(events.all) { events.all.drop(n) }
    // The count is taken before stop is called, so events posted while the call runs are not
    // missed.
    var before = events.all.size
    assertTrue(remote.stop(participant).await())
    waitUntil("${participant.id}'s stream removed") { since(before).any { it is StreamRemovedEvent && it.participant.id == participant.id } }
    before = events.all.size
    // After the restart, either a new stream or an update of the existing one counts as the stream
    // being back.
    assertTrue(remote.start(participant).await())
    waitUntil("${participant.id}'s stream back") {
        since(before).any {
            (it is StreamAddedEvent && it.participant.id == participant.id) || (it is StreamUpdatedEvent && it.participant.id == participant.id)
        }
    }
}

/** Runs the main looper (where the SDK delivers) in step with the clock until [done], or fails. */
fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    // done is checked before the deadline, so a condition that is already true returns without
    // running the looper. Each turn advances the main looper by 10 ms and sleeps 10 ms of real
    // time. This keeps looper time close to the wall clock, so SDK timers and real network replies
    // move together.
    while (!done()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Fails unless [condition] holds all along [ms] of main-looper time. */
fun holds(what: String, ms: Long, condition: () -> Boolean) {
    // Wall-clock time is used, and the condition is checked before each 10 ms step. With ms at 0
    // or below, nothing is checked and the call passes.
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        if (!condition()) throw AssertionError("$what did not hold")
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/**
 * Marks a value that has not been delivered yet. This tells a promise that resolved with null
 * apart from one that is still pending.
 */
private object Pending

/** The value the promise resolves with; fails the test when it rejects. */
@Suppress("UNCHECKED_CAST")
fun <T> Promise<T>.await(): T {
    var value: Any? = Pending
    var failure: Throwable? = null
    // The callbacks only set the captured locals. waitUntil keeps the main looper turning until
    // one of them has run.
    then(ThenVoid<T> { value = it }).error(ErrorPromise { failure = it })
    waitUntil("promise") { value !== Pending || failure != null }
    // A rejection fails the test with the original error kept as the cause.
    failure?.let { throw AssertionError("rejected: $it", it) }
    return value as T
}

/** The error the promise rejects with; fails the test when it resolves. */
fun <T> Promise<T>.awaitFailure(): Throwable {
    var failure: Throwable? = null
    var resolved = false
    then(ThenVoid<T> { resolved = true }).error(ErrorPromise { failure = it })
    waitUntil("promise") { resolved || failure != null }
    // A rejection is returned as the result. A resolution, with any value including null, fails
    // the test.
    return failure ?: throw AssertionError("resolved, a rejection was expected")
}

/** Every event posted on the SDK's bus from now on. */
class Events {
    /**
     * Synchronized because the bus may deliver on a thread other than the test's. Iterating it
     * still needs synchronized(all), as of() and the helpers above do.
     */
    val all: MutableList<Any> = Collections.synchronizedList(mutableListOf())

    init {
        // Registered for the whole life of the instance and never unregistered, so it sees every
        // later post.
        EventBus.getDefault().register(this)
    }

    /**
     * A single handler for Any. EventBus matches an event's supertypes by default, so every posted
     * object arrives here.
     */
    @Subscribe
    fun on(event: Any) {
        all.add(event)
    }

    /**
     * Inline and reified so that a test can filter by type. That is also why all must be public.
     */
    inline fun <reified E> of(): List<E> = synchronized(all) { all.filterIsInstance<E>() }
}

/** The microphone: Robolectric's AudioRecord fed with a 440 Hz tone of this amplitude (0 = silence). */
object Microphone {
    /**
     * Volatile because the test thread sets it while the AudioRecord reads happen on whatever
     * thread reads the microphone.
     */
    @Volatile
    var amplitude = 0.0
    /**
     * Counts samples across reads and is never reset, so the tone carries on from one buffer to
     * the next without a jump.
     */
    private var phase = 0L

    fun install() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInShorts)
                // Sample n is amplitude × 32767 × sin(2π·440·n / 48000): a 440 Hz tone at 48 000
                // samples per second, scaled to 16 bits. With amplitude 0.5 the peak is about
                // 16383, and with 0 every sample is 0.
                audioData[offsetInShorts + i] = (amplitude * 32767 * sin(2 * PI * 440 * phase++ / 48_000)).toInt().toShort()
            // Every read fills the whole requested size and reports it as filled.
            return sizeInShorts
        }
    })
}

/** A second participant driven straight through the stand-in's REST and websocket. */
class RemoteParticipant(name: String, externalId: String) {
    private val json = ObjectMapper()
    private val http = HttpClient.newHttpClient()
    private val bearer = Comms.server.issueAccessToken()
    /**
     * Null until identify answers, so the identify call itself goes out without an X-Token header.
     */
    private var userToken: String? = null
    /**
     * Every message this participant's websocket received, parsed as JSON. Readers lock it, as
     * seen() and lastOfferSdp() do.
     */
    val events: MutableList<JsonNode> = Collections.synchronizedList(mutableListOf())
    val id: String

    init {
        val identity = post("v1/session/identify", """{"name":"$name","externalId":"$externalId"}""")
        id = identity["user_id"].asText()
        userToken = identity["jwt_user_token"].asText()
        // The websocket is opened with the user token in the query. join() blocks until it is
        // open, so no message sent after the constructor returns is lost.
        http.newWebSocketBuilder().buildAsync(URI("${Comms.server.socketUrl()}?Token=$userToken"), object : WebSocket.Listener {
            // A message may arrive in several fragments, which collect here until the last one.
            private val text = StringBuilder()
            override fun onText(ws: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                text.append(data)
                // Only a whole message is parsed and stored, then the buffer is cleared for the
                // next one.
                if (last) events.add(json.readTree(text.toString())).also { text.setLength(0) }
                // Asks for one more message. Without it, the listener would receive nothing
                // further.
                ws.request(1)
                // Returning null tells the socket that the data can be released at once.
                return null
            }
        }).join()
    }

    /** Joins and answers the server's offer (each m-line mirrored), so it goes on air: the join answer. */
    fun join(conferenceId: String): JsonNode {
        val joined = post("v1/conferences/$conferenceId/join", """{"options":{"constraints":{"audio":true}}}""")
        val offer = joined["description"]
        // The answer mirrors the offer. actpass becomes active, and sendonly and recvonly swap
        // through the a=x placeholder, because a direct swap would have the second replace undo
        // the first. For example, a=sendonly becomes a=x and then a=recvonly, while a=recvonly
        // becomes a=sendonly and stays that way.
        val sdp = offer["sdp"].asText().replace("a=setup:actpass", "a=setup:active")
            .replace("a=sendonly", "a=x").replace("a=recvonly", "a=sendonly").replace("a=x", "a=recvonly")
        // The offer's oid goes back with the answer, pairing the two.
        post("v1/conferences/$conferenceId/answer/$id",
            json.writeValueAsString(mapOf("type" to "answer", "sdp" to sdp, "oid" to offer["oid"].asText())))
        return joined
    }

    fun leave(conferenceId: String) = post("v1/conferences/$conferenceId/leave", "{}")

    /** The events of this type about [participantId] this participant's websocket received. */
    fun seen(type: String, participantId: String) =
        synchronized(events) { events.filter { it["type"]?.asText() == type && it["participantId"]?.asText() == participantId } }

    /** The SDP of the last offer this participant's websocket received ("" before any). */
    fun lastOfferSdp(): String = synchronized(events) {
        events.lastOrNull { it["type"]?.asText() == "OfferCreated" }?.get("description")?.get("sdp")?.asText() ?: ""
    }

    /** A REST call of the stand-in made as this participant. */
    fun post(path: String, body: String): JsonNode {
        // Every call carries the bearer token. The X-Token header is added only once identify has
        // set userToken.
        val request = HttpRequest.newBuilder(URI(Comms.server.baseUrl() + path))
            .header("Content-Type", "application/json").header("Authorization", "Bearer $bearer")
            .apply { userToken?.let { header("X-Token", it) } }
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        val response = http.send(request, HttpResponse.BodyHandlers.ofString())
        // Any status other than 200 throws IllegalStateException naming the path, the status and
        // the body.
        check(response.statusCode() == 200) { "$path -> ${response.statusCode()} ${response.body()}" }
        return json.readTree(response.body())
    }
}
