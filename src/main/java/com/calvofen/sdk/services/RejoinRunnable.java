/*
 * Runs a self-rescheduling check on an Android Handler: start posts the first run ten seconds out,
 * and every run that is not canceled reposts itself with the same delay. A rejoin is asked of the
 * conference service only while it is in a conference, is not already rejoining, is in comms mode
 * and reports a closed, disconnected or failed peer connection.
 */
package com.calvofen.sdk.services;

import android.os.Handler;

import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.utils.Opt;

import org.webrtc.PeerConnection;

/**
 * This class checks periodically if the PeerConnection is reporting a closed, disconnected or failed state
 * and rejoins the conference in that case.
 */
class RejoinRunnable implements Runnable {

    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());

    private boolean mCanceled;

    private Handler mHandler;

    /**
     * The period between two service status checks, expressed in ms.
     */
    private static final int CONFERENCE_CONNECTED_CHECK_DELAY = 10 * 1000;

    private RejoinRunnable() {
        setCanceled(false);
    }

    RejoinRunnable(ConferenceService service, Handler handler) {
        this();

        this.mService = service;
        this.mHandler = handler;
    }

    void start() {
        this.mHandler.postDelayed(this, CONFERENCE_CONNECTED_CHECK_DELAY);
    }

    ConferenceService mService;

    @Override
    public void run() {
        // A canceled run returns before reposting, which ends the loop; clearing the flag later
        // does not resume it until start is called again.
        if (isCanceled())
            return;

        if (mService.isInConference() && !mService.isRejoining()) {
            if (shouldRejoin()) {
                logger.d("Rejoin because Peer Connection state is " + mService.getPeerConnectionState());

                mService.rejoin();
            }
        }

        mHandler.postDelayed(this, CONFERENCE_CONNECTED_CHECK_DELAY);
    }

    private boolean shouldRejoin() {
        // A missing peer connection state falls back to false through Opt, so it gives no reason
        // to rejoin.
        return Opt.of(mService.getPeerConnectionState()).then(it ->
                it == PeerConnection.PeerConnectionState.CLOSED
                        || it == PeerConnection.PeerConnectionState.DISCONNECTED
                        || it == PeerConnection.PeerConnectionState.FAILED
        ).or(false) && mService.isInCommsMode();
    }

    private boolean isCanceled() {
        return mCanceled;
    }

    void setCanceled(boolean canceled) {
        this.mCanceled = canceled;
    }
}
