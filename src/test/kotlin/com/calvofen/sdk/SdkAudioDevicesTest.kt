/*
 * Checks the local audio device layer against the AudioManager and MediaPlayer shadows. It lists
 * devices, connects the speaker and then a hot-plugged wired headset, goes back to normal media,
 * and plays a ring sound. Connecting a call device is expected to take communication mode and
 * request audio focus. Going back to NORMAL_MEDIA is expected to return to normal mode and abandon
 * focus. The sound manager's currentRoute follows each connect. Device updates from
 * registerUpdateDevices go into a synchronized list, which the wait below reads under the same
 * lock.
 */
package com.calvofen.sdk

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import com.calvofen.CalvofenSDK
import com.calvofen.audio2.devices.MediaDevice
import com.calvofen.audio2.devices.description.DeviceType
import com.calvofen.sdk.media.audio.AudioRoute
import com.calvofen.sdk.utils.AudioType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class SdkAudioDevicesTest {
    @Test
    fun devicesAreListedConnectedAndRoutedWithTheFocusAndSoundsPlayed() {
        startSdkWithKey()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(AudioManager::class.java)
        val local = CalvofenSDK.audio().local
        val sounds = local.soundManager
        val updates = Collections.synchronizedList(mutableListOf<List<MediaDevice>>())
        assertTrue(local.registerUpdateDevices { updates.add(it) })

        // Before any headset is added, exactly these three devices are listed in this order, with
        // normal media current. Index 1 below is therefore the external speaker.
        assertEquals(listOf(DeviceType.INTERNAL_SPEAKER, DeviceType.EXTERNAL_SPEAKER, DeviceType.NORMAL_MEDIA),
            local.enumerateDevices().await().map { it.deviceType() })
        assertEquals(DeviceType.NORMAL_MEDIA, local.currentMediaDevice().await().deviceType())

        assertTrue(local.connect(local.enumerateDevices().await()[1]).await())
        assertTrue(manager.isSpeakerphoneOn)
        waitUntil("the call focus taken") { manager.mode == AudioManager.MODE_IN_COMMUNICATION }
        assertNotNull(shadowOf(manager).lastAudioFocusRequest)
        assertEquals(AudioRoute.ROUTE_SPEAKER, sounds.currentRoute())

        // Adding the output device through the shadow is what makes a new device appear. The
        // update list is waited on before enumerateDevices is called, so the headset is listed by
        // then.
        shadowOf(manager).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), true)
        waitUntil("the headset listed") { synchronized(updates) { updates.any { l -> l.any { it.deviceType() == DeviceType.WIRED_HEADSET } } } }
        val headset = local.enumerateDevices().await().first { it.deviceType() == DeviceType.WIRED_HEADSET }
        assertTrue(local.connect(headset).await())
        assertFalse(manager.isSpeakerphoneOn)
        assertEquals(AudioRoute.ROUTE_HEADSET, sounds.currentRoute())

        // Connecting normal media ends communication mode. The headset is disconnected only
        // afterwards, and the route then falls back to media.
        assertTrue(local.connect(local.enumerateDevices().await().first { it.deviceType() == DeviceType.NORMAL_MEDIA }).await())
        waitUntil("the focus given back") { manager.mode == AudioManager.MODE_NORMAL }
        assertNotNull(shadowOf(manager).lastAbandonedAudioFocusRequest)
        assertTrue(local.disconnect(headset).await())
        assertEquals(AudioRoute.ROUTE_MEDIA, sounds.currentRoute())

        // The ring file only has to exist on disk. Its 1000 ms duration and zero preparation delay
        // come from the media info registered for its path, not from its bytes.
        val ring = File(app.cacheDir, "ring.ogg").apply { writeBytes(ByteArray(64)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer created is recorded, so the checks can see that one ring play creates
        // exactly one player.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // setSound refuses a path whose file was never created.
        assertFalse(sounds.setSound(AudioType.RING, File(app.cacheDir, "none.ogg").path))
        assertTrue(sounds.setSound(AudioType.RING, ring.path))
        sounds.playSoundType(AudioType.RING)
        // The ring plays looped on the single player created.
        assertTrue(players.single().isPlaying && players.single().isLooping)
        sounds.stopSoundType(AudioType.RING)
        // Stopping releases the player, which leaves its shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
        // After disable, playSoundType creates no new player, so the count stays at one.
        sounds.disable()
        sounds.playSoundType(AudioType.RING)
        assertEquals(1, players.size)
    }
}
