/*
 * Runs cameras through a conference. A back and a front camera are added to Robolectric's camera
 * manager, and camera permission is granted before the SDK starts. The local camera is then
 * started, switched and stopped while Bob's offers are watched for this participant's video. A
 * third participant, Carl, joins over REST with audio and video, so his camera can be stopped and
 * started on the receiving side. Video forwarding and simulcast requests naming Carl are accepted,
 * and invalid ones are rejected.
 */
package com.calvofen.sdk

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Range
import android.util.Size
import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.events.v2.StreamUpdatedEvent
import com.calvofen.sdk.events.v2.VideoStateEvent
import com.calvofen.sdk.events.v3.VideoForwardedChangedEvent
import com.calvofen.sdk.services.builders.VideoForwardingOptions
import com.calvofen.sdk.services.media.MediaState
import com.calvofen.sdk.services.simulcast.ParticipantQuality
import com.calvofen.sdk.services.simulcast.Quality
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

@RunWith(RobolectricTestRunner::class)
class SdkVideoTest {
    @Test
    fun camerasStartStopAndSwitchBothWaysWithForwardingAndSimulcast() {
        installCameras()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val events = Events()
        val meId = startAndOpen("ann-23")
        val conference = join(createConference("video"))
        val bob = RemoteParticipant("Bob", "bob-23")
        bob.join(conference.id)
        val local = CalvofenSDK.video().local

        assertTrue(local.start(true).await())
        assertEquals(MediaState.STARTED, events.of<VideoStateEvent>().last().mediaState)
        // The offers Bob receives name the local video by participant id followed by -video. The
        // name appearing or vanishing shows whether the camera is part of what Bob is offered.
        waitUntil("Bob offered Ann's camera") { bob.lastOfferSdp().contains("$meId-video") }
        assertTrue(CalvofenSDK.mediaDevice().switchCamera().await())
        // With only a back and a front camera installed, the switch must leave the context not
        // front facing.
        assertFalse(CalvofenSDK.mediaDevice().cameraContext.isDefaultFrontFacing)
        assertTrue(local.stop().await())
        assertEquals(MediaState.STOPPED, events.of<VideoStateEvent>().last().mediaState)
        waitUntil("Ann's camera gone from Bob's offer") { !bob.lastOfferSdp().contains("$meId-video") }

        val carl = joinWithCamera(conference.id)
        // Finds the latest stream-added or stream-updated event about Carl and counts the video
        // tracks in its stream, or 0 if there is no such event. The list is copied under its lock
        // before it is searched.
        fun carlsVideo() = synchronized(events.all) { events.all.toList() }.lastOrNull {
            (it is StreamAddedEvent && it.participant.id == carl) || (it is StreamUpdatedEvent && it.participant.id == carl)
        }?.let { (it as? StreamAddedEvent)?.mediaStream ?: (it as StreamUpdatedEvent).mediaStream }?.videoTracks()?.size ?: 0
        waitUntil("Carl's camera received") { carlsVideo() == 1 }
        val them = CalvofenSDK.conference().findParticipantById(carl)
        assertTrue(CalvofenSDK.video().remote.stop(them).await())
        waitUntil("Carl's camera no longer received") { carlsVideo() == 0 }
        assertTrue(CalvofenSDK.video().remote.start(them).await())
        waitUntil("Carl's camera received again") { carlsVideo() == 1 }

        val conferences = CalvofenSDK.conference()
        // Forwards at most one video, and names Carl as the one to forward.
        assertTrue(conferences.videoForwarding(VideoForwardingOptions.Builder().setMaxVideoForwarding(1).setParticipants(listOf(carl)).build()).await())
        waitUntil("Carl forwarded") { events.of<VideoForwardedChangedEvent>().lastOrNull()?.videoForwardedId == listOf(carl) }
        assertEquals(1, conferences.maxVideoForwarding)
        waitUntil("Carl's video possibly on") { conferences.isVideoPossiblyEnabled(carl) }
        // A negative maximum must be rejected.
        conferences.videoForwarding(VideoForwardingOptions.Builder().setMaxVideoForwarding(-1).build()).awaitFailure()

        // A quality for a participant in the conference is accepted. The same request for an id
        // nobody holds must be rejected.
        assertTrue(conferences.simulcast(listOf(ParticipantQuality(carl, Quality.LD))).await())
        conferences.simulcast(listOf(ParticipantQuality("nobody", Quality.HD))).awaitFailure()
    }

    /** The device's cameras: "0" at the back, "1" at the front. */
    private fun installCameras() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            // Each camera reports full hardware level, sensor orientation 90, a 15–30 fps range
            // and a single 640×480 output size. Only mode 0, which is off, is offered for video
            // stabilisation, optical stabilisation and autofocus.
            shadowOf(c).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).build())
                set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, intArrayOf(0))
                set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, intArrayOf(0))
                set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0))
            }
            // The camera is registered under its id, "0" or "1", with the characteristics built
            // above.
            shadowOf(manager).addCamera(id, c)
        }
    }

    /** Carl joins through the stand-in's REST sending audio and video, and answers its offer: his participant id. */
    private fun joinWithCamera(conferenceId: String): String {
        // Unlike RemoteParticipant, Carl opens no websocket and his calls check no status code.
        // Each post returns the parsed body whatever the status.
        val json = ObjectMapper()
        val http = HttpClient.newHttpClient()
        val bearer = Comms.server.issueAccessToken()
        // Null during identify, so that call goes out without X-Token. It is set from the identify
        // answer for every later call.
        var user: String? = null
        fun post(path: String, body: String) = json.readTree(http.send(HttpRequest.newBuilder(URI(Comms.server.baseUrl() + path))
            .header("Content-Type", "application/json").header("Authorization", "Bearer $bearer")
            .apply { user?.let { header("X-Token", it) } }.POST(HttpRequest.BodyPublishers.ofString(body)).build(),
            HttpResponse.BodyHandlers.ofString()).body())
        val identity = post("v1/session/identify", """{"name":"Carl","externalId":"carl-23"}""")
        user = identity["jwt_user_token"].asText()
        val id = identity["user_id"].asText()
        // Joins asking for both audio and video, where RemoteParticipant asks for audio only.
        val offer = post("v1/conferences/$conferenceId/join", """{"options":{"constraints":{"audio":true,"video":true}}}""")["description"]
        // Mirrors the offer the same way RemoteParticipant.join does: actpass becomes active, and
        // sendonly and recvonly swap through the a=x placeholder.
        val sdp = offer["sdp"].asText().replace("a=setup:actpass", "a=setup:active")
            .replace("a=sendonly", "a=x").replace("a=recvonly", "a=sendonly").replace("a=x", "a=recvonly")
        post("v1/conferences/$conferenceId/answer/$id", json.writeValueAsString(mapOf("type" to "answer", "sdp" to sdp, "oid" to offer["oid"].asText())))
        return id
    }
}
