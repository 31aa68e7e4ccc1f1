/*
 * Receives an invitation together with a Context to show it in, and a cancellation by conference
 * id so the invitation shown can be removed.
 */
package com.calvofen.sdk.push.center.invitation;

import android.content.Context;

/**
 * The application's way of showing an incoming invitation, and of dropping it when canceled.
 */
public interface IIncomingInvitationListener {
    void onInvitation(Context context, InvitationBundle invitation);

    void onInvitationCanceled(Context context, String conferenceId);
}
