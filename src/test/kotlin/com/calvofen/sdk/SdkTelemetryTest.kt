/*
 * Checks telemetry during a conference. The server's telemetry configuration is set before the SDK
 * starts. A registered component version must appear both in the device information and in the
 * device metrics posted to the server. The WebRTC metrics must cover both participants, and muting
 * must be posted as a user action. Telemetry is expected to start once the conference is joined
 * and to stop on leave, when the local stats empty out.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.services.telemetry.TelemetryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkTelemetryTest {
    @Test
    fun deviceMetricsAndUserActionsPostedDuringAConferenceWithItsLocalStats() {
        // The server asks for the device, the user actions each second and the WebRTC metrics each second.
        Comms.server.setTelemetryConfiguration(
            """{"device":{"enabled":true},"events":{"enabled":true,"flushSec":1},"webrtc":{"enabled":true,"samplingFreqSec":1,"batch":1}}""")
        val events = Events()
        val me = startAndOpen("ann-tel")
        val telemetry = CalvofenSDK.telemetry()
        telemetry.registerComponent("uxkit", "2.0")
        assertEquals("2.0", telemetry.deviceInformation().await().componentsVersion!!["uxkit"])
        val bob = RemoteParticipant("Bob", "bob-tel")
        val conference = joinWithRemote("metrics", bob, events)
        waitUntil("telemetry started") { telemetry.state == TelemetryState.STARTED }

        // The local stats for this participant come as a JSON array of report objects. They are
        // copied into a list so they can be searched by type and kind.
        val stats = CalvofenSDK.conference().localStats()[me]!!.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertTrue(stats.any { it.getString("type") == "outbound-rtp" && it.getString("kind") == "audio" })
        // Bob's incoming audio is recognised by a trackIdentifier equal to his participant id.
        assertTrue(stats.any { it.getString("type") == "inbound-rtp" && it.optString("trackIdentifier") == bob.id })

        val server = Comms.server
        waitUntil("the device described") { server.telemetry("/v1/telemetry/metrics/device/users/$me/").any { it["metrics"]["componentsVersion"]["uxkit"]?.asText() == "2.0" } }
        waitUntil("both participants' metrics") {
            // Each posted body is an array of samples. It is enough that one sample has metrics
            // keyed by both participant ids.
            server.telemetry("/v1/telemetry/metrics/webrtc/conferences/${conference.id}/users/$me").any { b -> b.any { it["metrics"].has(me) && it["metrics"].has(bob.id) } }
        }
        CalvofenSDK.conference().mute(true)
        waitUntil("the mute user action") {
            server.telemetry("/v1/telemetry/events/conferences/${conference.id}/users/$me").any { b -> b.any { it["action"].asText() == "MuteStateChanged" } }
        }

        CalvofenSDK.conference().leave().await()
        waitUntil("telemetry stopped") { telemetry.state == TelemetryState.STOPPED }
        // Leaving must also clear the local stats, not only stop telemetry.
        assertTrue(CalvofenSDK.conference().localStats().isEmpty())
    }
}
