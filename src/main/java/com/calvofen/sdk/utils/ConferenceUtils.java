/*
 * Static helpers for joining a conference: they trim media constraints to what is allowed, find a
 * user, map join errors and spot server-side participants. checkAndUpdateConstraints changes the
 * given Constraints in place and returns nothing, so callers read the result from that same
 * object.
 */
package com.calvofen.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calvofen.sdk.authent.models.BackendErrorException;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.ConferenceUser;

import java.util.List;
import java.util.Set;

public final class ConferenceUtils {

    private ConferenceUtils() {
    }

    /**
     * Keeps audio and video only where the conference permissions and the device permissions
     * allow them; a listener sends neither.
     */
    public static void checkAndUpdateConstraints(Constraints constraints, Context context, Set<ConferencePermission> permissions, boolean isListener) {
        if (null == constraints) return;
        if (isListener) {
            constraints.audio = false;
            constraints.video = false;
            return;
        }

        // A null permission set counts as allowing both. A granted permission only keeps a flag
        // that was already true; it never turns one on.
        boolean canSendAudio = null == permissions || permissions.contains(ConferencePermission.SEND_AUDIO);
        boolean canSendVideo = null == permissions || permissions.contains(ConferencePermission.SEND_VIDEO);

        // Example: audio asked for, permissions holding only SEND_VIDEO, microphone granted. Audio
        // becomes false, while video still depends on the camera grant.
        constraints.audio = constraints.audio && canSendAudio && hasPermission(context, Manifest.permission.RECORD_AUDIO);
        constraints.video = constraints.video && canSendVideo && hasPermission(context, Manifest.permission.CAMERA);
    }

    private static boolean hasPermission(Context context, String permission) {
        // Without a context nothing counts as granted, which turns both flags off for a
        // non-listener.
        if (null == context) return false;
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static ConferenceUser findConferenceUserById(String userId, List<ConferenceUser> users) {
        if (null == userId) return null;
        // Returns the first user whose id matches, skipping null entries; a null userId or a null
        // list gives null.
        return Map.find(users, user -> null != user && userId.equals(user.getUserId()));
    }

    /**
     * The error a failed join is rejected with: runtime errors as they are, a server error with
     * its description, anything else wrapped.
     */
    public static RuntimeException handleConferenceError(Throwable error) {
        // This test comes first, so a BackendErrorException reaches the next branch only when it
        // is not itself a RuntimeException.
        if (error instanceof RuntimeException) return (RuntimeException) error;
        if (error instanceof BackendErrorException) {
            BackendErrorException backend = (BackendErrorException) error;
            String description = null != backend.backendError ? backend.backendError.errorDescription : null;
            return new IllegalStateException(null != description ? description : backend.getMessage(), error);
        }
        // A null error still yields an exception, with a fixed message and a null cause.
        return new IllegalStateException(null != error ? error.getMessage() : "Unknown conference error", error);
    }

    /**
     * Participants the server adds for its own needs (mixers) rather than people.
     */
    public static boolean isFakeParticipant(Participant participant) {
        return ParticipantUtils.isMixer(participant);
    }
}
