/*
 * Covers invitations both ways: Ann inviting Carl from her own conference, and an invitation from
 * Bob that the push center shows to the app and Ann then declines. ShownInvitations collects what
 * the center hands the app under the NONE mode. Ann leaves her own conference before Bob's
 * invitation. The decline is confirmed by Bob seeing her participant status as DECLINE.
 */
package com.calvofen.sdk

import android.content.Context
import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.push.center.invitation.IIncomingInvitationListener
import com.calvofen.sdk.push.center.invitation.InvitationBundle
import com.calvofen.sdk.push.center.management.EnforcedNotificationMode
import com.calvofen.sdk.push.center.management.NotificationMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app shows of the invitations the push center hands it. */
internal class ShownInvitations : IIncomingInvitationListener {
    /**
     * Filled by onInvitation in the order invitations are handed over. Cancellations are ignored,
     * so entries are never removed.
     */
    val invitations = mutableListOf<InvitationBundle>()
    override fun onInvitation(context: Context, invitation: InvitationBundle) {
        invitations += invitation
    }

    override fun onInvitationCanceled(context: Context, conferenceId: String) {}
}

@RunWith(RobolectricTestRunner::class)
class SdkNotificationTest {
    @Test
    fun inviteOthersAndDeclineAnInvitationShownThroughThePushCenter() {
        val me = startAndOpen("ann-inv")
        val notifications = CalvofenSDK.notification()
        val shown = ShownInvitations()
        notifications.center.setEnforcedNotificationMode(EnforcedNotificationMode.NONE).register(NotificationMode.NONE, shown)

        val carl = RemoteParticipant("Carl", "carl-inv")
        val mine = join(createConference("ann-room"))
        // Carl is invited by external id. The check reads Carl's own events for an
        // InvitationReceivedEvent carrying this conference's id.
        notifications.invite(mine, listOf(ParticipantInfo("Carl", "carl-inv", null))).await()
        waitUntil("Carl invited") {
            synchronized(carl.events) { carl.events.any { it["type"].asText() == "InvitationReceivedEvent" && it["conferenceId"].asText() == mine.id } }
        }
        CalvofenSDK.conference().leave().await()

        val bob = RemoteParticipant("Bob", "bob-inv")
        val party = bob.post("v1/conferences/create", """{"alias":"party"}""")["conferenceId"].asText()
        bob.join(party)
        bob.post("v1/conferences/$party/invite", """{"externalProfiles":[{"externalId":"ann-inv"}]}""")
        waitUntil("invitation shown") { shown.invitations.isNotEmpty() }
        assertEquals(party to "party", shown.invitations[0].conferenceId to shown.invitations[0].conferenceAlias)

        // The conference to decline is looked up by the id Bob's create call returned.
        notifications.decline(CalvofenSDK.conference().getConference(party)).await()
        waitUntil("Bob sees Ann decline") { bob.seen("ParticipantUpdated", me).any { it["status"].asText() == "DECLINE" } }
    }
}
