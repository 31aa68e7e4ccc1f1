package com.calvofen.sdk.media;

import android.content.Context;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaEngineEnvironment;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.errors.ClosePeerConnectionError;
import com.calvofen.android.media.errors.CreateAnswerError;
import com.calvofen.android.media.errors.CreateOfferError;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.errors.RemoteDescriptionError;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.android.media.utils.PeerConnectionState;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.peer.PendingPeerCallback;
import com.calvofen.sdk.media.peer.PendingPeerOperation;
import com.calvofen.sdk.media.peer.SdpCandidates;
import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.media.peer.SdpMessage;
import com.calvofen.sdk.media.peer.Type;
import com.calvofen.sdk.utils.DeprecatedSince;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * Media engine wrapper that turns the engine's callback-driven SDP and ICE events into promises by
 * parking pending operations until the matching callback arrives or the wait times out.
 */
public class MediaSDK extends MediaEngine {
    /**
     * Shared by all instances; every queued operation runs its blocking wait on a thread from this
     * pool.
     */
    private static ExecutorService CACHED_THREAD_POOL = Executors.newCachedThreadPool();
    /**
     * Milliseconds each pending SDP operation waits; static, so a change applies to all instances.
     */
    private static long DescriptionTimeout = 5000;

    private final static Object mOperationLock = new Object();
    private final static Object mCandidateLock = new Object();
    private final CalvofenLogger logger = new CalvofenLogger(MediaSDK.this.getClass().getSimpleName());
    private SdpCandidates mPeerCandidates;
    private List<PendingPeerOperation> mPeerOperations;

    public MediaSDK(MediaEngineEnvironment environment, Context context, VideoCapturerProvider videoCapturerProvider, StreamListener listener, boolean enableIceCandidateFilter) {
        super(environment, context, videoCapturerProvider, listener, enableIceCandidateFilter);
        mPeerCandidates = new SdpCandidates();
        mPeerOperations = new ArrayList<>();
    }

    @Override
    protected void onEglBaseRecreated(EglBase base) {
        EventBus.getDefault().post(new EglBaseRefreshEvent(base));
    }

    /**
     * Create a new answer for a given peer
     *
     * @param peerId             Id of the peer
     * @param state              the associated peer connection state
     * @param sdpId              Id of the SDP message used for create the offer
     * @param description        description received
     * @param candidates         List of candidates provided by ICE servers
     * @return the answer created
     */
    public Promise<SdpMessage> createAnswerForPeer(final String peerId, final PeerConnectionState state, final long sdpId, final SdpDescription description, List<SdpCandidate> candidates) {
        // Order matters: the connection must exist before the remote description is set,
        // candidates are added only after it, and the pending ANSWER operation is registered
        // before createAnswer so that the engine's callback finds it.
        return mQueue.enqueue(solver -> CACHED_THREAD_POOL.submit(() -> {
            try {
                manageConnection(peerId, new PeerConnection.RTCConfiguration(new ArrayList<>()), state);
                String error = setRemoteDescription(peerId, sdpId, description.type, description.sdp);
                if (null != error) {
                    solver.reject(new RemoteDescriptionError(String.format("Unable set remote SDP for Peer: %s :: %s",
                            peerId,
                            error)));
                    return;
                }
                checkMasterStream();
                for (SdpCandidate candidate : candidates) {
                    setPeerCandidate(peerId, candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
                }
                // Registers the operation and schedules its DescriptionTimeout on the main looper
                // without blocking, so the answer callback that createAnswer brings finds it.
                WaitForSdpMessage(peerId, Type.ANSWER, description.oid, description.state, solver::resolve);
                createAnswer(peerId);
            } catch (MediaEngineException e) {
                solver.reject(new CreateAnswerError(String.format("Unable to create answer for Peer: %s %s",
                        peerId,
                        e.getMessage())));
            }
        }));
    }

    @Deprecated @DeprecatedSince("3.6")
    public void addPeerFromAnswer(String peerId, long sdpId, SdpDescription description, List<SdpCandidate> candidates) throws MediaEngineException {
        String error = setRemoteDescription(peerId, sdpId, description.type, description.sdp);
        if (null != error) {
            throw new RemoteDescriptionError(String.format("Unable set remote SDP for Peer: %s :: %s",
                    peerId,
                    error));
        }
        checkMasterStream();
        for (SdpCandidate candidate : candidates) {
            setPeerCandidate(peerId, candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        }
    }


    /**
     * Create an SDP offer for a peer
     *
     * @param peerId        Id of the peer
     * @param configuration peer configuration
     * @param state         the peer connection state to use
     * @return SDP message created
     */
    public Promise<SdpMessage> createOfferAndSetLocalDescription(String peerId, PeerConnection.RTCConfiguration configuration, PeerConnectionState state) {
        return mQueue.enqueue(solver -> CACHED_THREAD_POOL.submit(() -> {
            try {
                manageConnection(peerId, configuration, state);
                // Registered before createOffer so that onSessionCreated has an operation to
                // unlock.
                WaitForSdpMessage(peerId, Type.OFFER, null, null, solver::resolve);
                createOffer(peerId, true, true, false);
            } catch (MediaEngineException e) {
                solver.reject(new CreateOfferError(String.format("Unable to create offer for Peer: %s %s",
                        peerId,
                        e.getMessage())));
            }
        }));
    }

    /**
     * Update a peer from given SDP message
     *
     * @param peerId Id of the peer
     * @param sdp    Answer sent by the remote peer
     * @return true if not errors occurred
     */
    public Promise<Boolean> setRemoteAnswer(String peerId, String sdp) {
        return mQueue.enqueue(solver -> CACHED_THREAD_POOL.submit(() -> {
            // An sdpId of 0 is passed because no SDP message id is attached to this answer.
            String error = setRemoteDescription(peerId, 0, "answer", sdp);
            if (null != error) {
                solver.reject(new RemoteDescriptionError(String.format("Unable set remote SDP for Peer: %s :: %s",
                        peerId,
                        error)));
                return;
            }
            checkMasterStream();
            solver.resolve(true);
        }));
    }

    /**
     * Close the peer connection and free associated resources
     *
     * @return true if not error occurred
     */
    public Promise<Boolean> closeConnection()  {
        return mQueue.enqueue(solver -> CACHED_THREAD_POOL.submit(() -> {
            try {
                // On error the promise is rejected and then resolve is still called; the first
                // settlement decides the outcome.
                closePeerConnection();
            } catch (MediaEngineException e) {
                solver.reject(new ClosePeerConnectionError(String.format("Unable to close peer connection: %s",
                        e.getMessage())));
            }
            solver.resolve(true);
        }));
    }

    @Override
    public void onSessionCreated(String peerId, String typeString, String sdp) {
        logger.d(String.format("Session description received for peer: %s with type: %s and SDP: %s", peerId, typeString, sdp));
        // Types that Type.fromString does not know are logged and dropped, leaving any waiter to
        // time out.
        Type type = Type.fromString(typeString);
        if (null != type) {
            unlockPeerOperation(type, peerId, new SdpDescription(typeString, sdp));
        } else {
            logger.w(String.format("Session description received from an unknown type: %s",
                    typeString));
        }
    }

    @Override
    public void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidates) {
        logger.d(String.format("ICE candidate discovered for peer: %s with id", peerId));
        // The listener is told first, then the candidates are stored for this peer under the
        // candidate lock.
        streamListener.onIceCandidateDiscovered(peerId, candidates);
        synchronized (mCandidateLock) {
            for (SdpCandidate candidate : candidates) {
                mPeerCandidates.add(peerId, candidate);
            }
        }
    }

    @Override
    public void onIceGatheringComplete(String peerId) {
        logger.d(String.format("ICE candidate gathering complete for peer: %s", peerId));
        List<SdpCandidate> candidates;
        synchronized (mCandidateLock) {
            candidates = mPeerCandidates.candidates(peerId);
        }
        // An empty list only logs a warning; the CANDIDATES operation is unlocked anyway.
        if (candidates.isEmpty()) {
            logger.w(String.format("No ICE candidate gathered for peer: %s", peerId));
        }
        unlockPeerOperation(Type.CANDIDATES, peerId, null);
    }

    /**
     * Replace the stream listener with one that ignores every event
     */
    public void unsetStreamListener() {
        // Events after this are swallowed rather than sent to the previous listener.
        streamListener = new StreamListener() {
            @Override
            public void onDnrStatusChanged(String status) {

            }

            @Override
            public void onDvcError(String peerId, String status) {

            }

            @Override
            public void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidate) {

            }

            @Override
            public void onPeerConnectionError(String peerId, Throwable error) {

            }

            @Override
            public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState status) {

            }

            @Override
            public void onScreenStreamAdded(String peerId, MediaStream remoteStream) {

            }

            @Override
            public void onScreenStreamRemoved(String peerId) {

            }

            @Override
            public void onShutdown() {

            }

            @Override
            public void onStreamAdded(String peerId, MediaStream stream) {

            }

            @Override
            public void onStreamRemoved(String peerId) {

            }

            @Override
            public void onStreamUpdated(String peerId, MediaStream stream) {

            }
        };
    }

    /////////////////////////////////////////////////////////////////
    ///////////// CalvofenSDK Promise Management Section /////////////
    ///////////////////////////////////////////////////////////////
    private void manageConnection(String peerId, PeerConnection.RTCConfiguration configuration, PeerConnectionState state) throws MediaEngineException {
        try {
            managePeerConnection(peerId, configuration,state);
        } catch (MediaEngineException e) {
            throw new CreatePeerConnectionError(String.format("Unable to create connection with Peer: %s: %s",
                    peerId,
                    e.getMessage()));
        }
    }

    /**
     * Create a new operation
     *
     * @param peerId  peer identifier
     * @param type    the SDP type of the operation: offer, answer, candidate
     * @param oid     the SDP object id
     * @param state   the SDP object state
     * @return the operation created
     * @throws MediaEngineException if this operation already exists
     */
    private PendingPeerOperation createPeerOperation(String peerId, Type type, String oid, String state) throws MediaEngineException {
        PendingPeerOperation operation = new PendingPeerOperation(peerId, type, oid, state);
        synchronized (mOperationLock) {
            // Duplicate detection depends on PendingPeerOperation equality; a duplicate throws
            // instead of queueing a second waiter.
            if (mPeerOperations.contains(operation)) {
                throw new MediaEngineException(String.format("An operation of type: %s is already pending for peer: %s", type.name(), peerId));
            }
            // The add happens under mOperationLock, so the check and the add are one atomic
            // step.
            mPeerOperations.add(operation);
        }
        return operation;
    }

    /**
     * Unlock an operation and remove it from the operations list
     * @param type    SDP type of the operation
     * @param peerId  peer identifier
     * @param description the fulfilled description if any
     */
    private void unlockPeerOperation(Type type, String peerId, SdpDescription description) {
        logger.d("unlockPeerOperation: " + type + " " + peerId + " " + description);
        synchronized (mOperationLock) {
            Iterator<PendingPeerOperation> iterator = mPeerOperations.iterator();
            while (iterator.hasNext()) {
                PendingPeerOperation operation = iterator.next();
                logger.d("unlockPeerOperation: " + operation + " :: valid value ? " + (null == description));
                // Only the first operation that accepts the type, peer and description is removed;
                // later matches stay pending.
                if (operation.tryUnlock(type, peerId, description)) {
                    iterator.remove();
                    return;
                }
            }
        }
        // Reached when nothing matched, for example a callback arriving after its waiter has
        // already been removed.
        logger.w(String.format("No pending operation found for peer: %s with type: %s", peerId, type.name()));
    }

    /**
     * Yield the engine until a pending SDP operation is unblocked or is timeout
     *
     * @param peerId   peer identifier
     * @param type     SDP type of the operation
     * @param oid      SDP object id
     * @param state    SDP state
     * @param listener the listener to receive event
     * @throws MediaEngineException in case of error
     */
    private void WaitForSdpMessage(final String peerId, final Type type, final String oid, final String state, final PendingPeerCallback listener) throws MediaEngineException {
        PendingPeerOperation peerOperation = createPeerOperation(peerId, type, oid, state);
        peerOperation.setListener(listener);
        // Waits with the timeout current at call time.
        peerOperation.waitOperation(DescriptionTimeout);
    }

    public static void setDescriptionTimeout(long descriptionTimeout) {
        DescriptionTimeout = descriptionTimeout;
    }
}
