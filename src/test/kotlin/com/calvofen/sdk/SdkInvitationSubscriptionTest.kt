/*
 * Checks that invitations reach the app's registered listeners only while Ann is subscribed to
 * invitations. It also checks that the push center picks the first notification mode whose
 * registration this device allows. Fullscreen is enforced, with fullScreen registered under it and
 * plain under NONE. Each inviteAnn(n) has Bob invite Ann and waits for the nth IncomingCallEvent,
 * which arrives whether or not she is subscribed.
 */
package com.calvofen.sdk

import android.os.Build
import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.IncomingCallEvent
import com.calvofen.sdk.push.center.management.EnforcedNotificationMode
import com.calvofen.sdk.push.center.management.NotificationMode
import com.calvofen.sdk.push.center.management.VersionFilter
import com.calvofen.sdk.push.center.subscription.register.SubscribeInvitation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkInvitationSubscriptionTest {
    @Test
    fun invitationsReachTheAppOnlyWhileSubscribedAndThroughTheFirstModeThisDeviceAllows() {
        val events = Events()
        startAndOpen("ann-sub")
        val notifications = CalvofenSDK.notification()
        val fullScreen = ShownInvitations()
        val plain = ShownInvitations()
        notifications.center.setEnforcedNotificationMode(EnforcedNotificationMode.FULLSCREEN_INCOMING_CALL)
            .register(NotificationMode.FULLSCREEN_INCOMING_CALL, fullScreen).register(NotificationMode.NONE, plain)
        val bob = RemoteParticipant("Bob", "bob-sub")
        val party = bob.post("v1/conferences/create", """{"alias":"party-sub"}""")["conferenceId"].asText()
        bob.join(party)
        val inviteAnn = { n: Int ->
            bob.post("v1/conferences/$party/invite", """{"externalProfiles":[{"externalId":"ann-sub"}]}""")
            waitUntil("invitation $n received") { events.of<IncomingCallEvent>().size == n }
        }

        notifications.unsubscribe(SubscribeInvitation()).await()
        // While unsubscribed, the event still arrives but no listener is shown the invitation.
        inviteAnn(1)
        assertEquals(0, fullScreen.invitations.size)
        notifications.subscribe(SubscribeInvitation()).await()
        inviteAnn(2)
        assertEquals(1, fullScreen.invitations.size)

        // Once a VersionFilter matching this device's SDK version is registered for fullscreen,
        // the third invitation goes to plain rather than fullScreen, leaving one in each.
        notifications.center.register(NotificationMode.FULLSCREEN_INCOMING_CALL, VersionFilter { _, sdk -> sdk == Build.VERSION.SDK_INT })
        inviteAnn(3)
        assertEquals(1 to 1, fullScreen.invitations.size to plain.invitations.size)
    }
}
