/*
 * Checks which preferences survive what. The device identifier exists as soon as the SDK starts
 * and stays the same across a second init and a session close. The user info and participant id
 * are saved when the session opens, and the saved user info is cleared when it closes.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.preferences.CalvofenPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkPreferencesTest {
    @Test
    fun preferencesKeepTheDeviceTheUserAndTheDefaultsUntilLogout() {
        startSdkWithKey()
        val device = CalvofenPreferences.deviceIdentifier()
        assertNotNull(device)
        // Calling init again must not produce a new device identifier.
        CalvofenPreferences.init(RuntimeEnvironment.getApplication())
        assertEquals(device, CalvofenPreferences.deviceIdentifier())

        CalvofenSDK.session().open(ParticipantInfo("Ann", "ann-pref", "https://pics.example/ann.png")).await()
        assertEquals(CalvofenSDK.session().participantId, CalvofenPreferences.id())
        CalvofenPreferences.getSavedUserInfo().let { assertEquals(listOf("Ann", "ann-pref", "https://pics.example/ann.png"), listOf(it.name, it.externalId, it.avatarUrl)) }
        CalvofenPreferences.setDefaultVideoOn(true)
        CalvofenPreferences.setDefaultBuiltInSpeakerOn(false)
        assertTrue(CalvofenPreferences.isDefaultVideoOn())
        assertFalse(CalvofenPreferences.isDefaultBuiltinSpeakerOn())

        // Closing the session clears the saved user but keeps the device identifier.
        CalvofenSDK.session().close().await()
        assertNull(CalvofenPreferences.getSavedUserInfo())
        assertEquals(device, CalvofenPreferences.deviceIdentifier())
    }
}
