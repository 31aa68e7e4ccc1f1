/*
 * Represents one outstanding SDP exchange, keyed by operation type and peer, that completes when a
 * matching description arrives or when a timeout passes. `tryUnlock` checks the incoming type and
 * peer and, on a match, stamps this operation's oid and state onto the description and forwards
 * it. `waitOperation` schedules a check on the main looper that sends a null message if no value
 * has been stored. Both paths deliver only to a listener that is already set, so `setListener` has
 * to come first.
 */
package com.calvofen.sdk.media.peer;

import android.os.Handler;
import android.os.Looper;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.sdk.logger.CalvofenLogger;

import java.util.Collections;

public class PendingPeerOperation implements PendingPeerCallback {
    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());
    private final String mPeer;
    private final Type mType;
    private final String mOid;
    private final String mState;
    /**
     * Stays null until `tryUnlock` matches with a non-null value; the timeout check reads it, so a
     * match with a null value does not suppress the later null delivery.
     */
    private SdpDescription mValue;

    private PendingPeerCallback mListener;

    private final Handler handle = new Handler(Looper.getMainLooper());

    public PendingPeerOperation(String peer, Type type, String oid, String state) {
        mType = type;
        mPeer = peer;
        mOid = oid;
        mState = state;
    }

    /**
     * Only schedules the check on the main looper and returns at once; nothing here blocks the
     * calling thread.
     */
    public void waitOperation(long timeoutMs) throws MediaEngineException {
        logger.d("waitOperation: "+Looper.myLooper());
        handle.postDelayed(() -> {
            if (null != mListener && null == mValue) {
                onMessage(null);
                logger.d(String.format("Timeout reached while waiting for operation: %s for mPeer: %s", this.mType.name(), this.mPeer));
            }
        }, timeoutMs);
    }

    public boolean tryUnlock(Type type, String peer, SdpDescription value) {
        logger.d("tryUnlock: "+Looper.myLooper());
        logger.d("tryUnlock: type=" + type + " peer=" + peer + " oid=" + mOid + " state=" + mState + " sdp=" + (value != null ? (value.type + " " + value.sdp) : "null"));
        // `mPeer` must be non-null here, or a matching type throws; the incoming peer may be null
        // and simply fails to match.
        if (mType == type && this.mPeer.equals(peer)) {
            if (null != value) {
                value.oid = mOid;
                value.state = mState;
            }

            this.mValue = value;
            SdpMessage message = new SdpMessage(value, Collections.emptyList());
            logger.d("unlocked: " + type + " " + peer + " " + (value != null ? (value.type + " " + value.sdp) : "null"));
            onMessage(message);
            return true;
        }

        return false;
    }

    /**
     * Equality uses only type and peer, so two operations for the same exchange with different oid
     * or state are equal.
     */
    private boolean equals(PendingPeerOperation other) {
        if (other == this) return true;

        logger.d("equals: " + other.mPeer + " " + mPeer + " " + mType + " " + other.mType);
        return (this.mType == other.mType &&
                (null == this.mPeer ? null == other.mPeer : this.mPeer.equals(other.mPeer)));
    }

    @Override
    public boolean equals(Object other) {
        logger.d("equals: " + other);
        if (null == other || !(other instanceof PendingPeerOperation)) return false;

        return this.equals((PendingPeerOperation) other);
    }

    /**
     * Consistent with equals: for example, ANSWER has value 1, giving 397 XOR the peer's hash; a
     * null peer contributes 0.
     */
    @Override
    public int hashCode() {
        int code = mType.value();
        code *= 397;

        code ^= mPeer != null ? mPeer.hashCode() : 0;

        return code;
    }

    /**
     * A null message means the timeout passed; the listener receives it unchanged.
     */
    @Override
    public void onMessage(final SdpMessage message) {
        if (null != message && null != message.getDescription()) {
            logger.d("onMessage: " + message.getDescription().type + " " + message.getDescription());
        } else {
            logger.d("onMessage: null");
        }
        if (null != this.mListener) {
            this.mListener.onMessage(message);
        }
    }

    public void setListener(final PendingPeerCallback pendingPeerCallback) {
        this.mListener = pendingPeerCallback;
    }
}
