/*
 * Manages the local participant's session: it opens it by identifying over HTTP and then
 * connecting the comms websocket, updates the name and avatar, and closes it by leaving any live
 * conference and then logging out. Open, update and close are each submitted through the same
 * Operations instance under one key, each with a small input object that compares by value. The
 * service shares state across these paths: one websocket built in the constructor, the participant
 * info held in memory, and the participant id read from CalvofenPreferences. The socket is
 * connected only after the HTTP identification has resolved true.
 */
package com.calvofen.sdk.services;

import android.text.TextUtils;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.error.SdkLogoutErrorEvent;
import com.calvofen.sdk.events.sdk.SdkLogoutSuccessEvent;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.log.factory.LogFactory;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.network.websocket.CalvofenWebSocket;
import com.calvofen.sdk.network.websocket.WaitForCommsSocket;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Operations;
import com.calvofen.sdk.utils.Opt;

import java.util.Objects;

public class SessionService extends AbstractCalvofenService {

    /**
     * Key shared by open, update and close when they are passed to operations.submit.
     */
    private final static String SESSION_OPERATION = "session-operation";

    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    /**
     * Created once in the constructor and reused for every open; close() and logout close it but
     * never replace it.
     */
    private CalvofenWebSocket webSocket;
    private Operations operations = new Operations();

    /**
     * Participant info from the last open or update. open() with no arguments reuses it, and
     * openWithParticipantInfo compares against it to decide whether an already open socket can be
     * kept.
     */
    private ParticipantInfo _participant_infos;

    public SessionService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        webSocket = new CalvofenWebSocket(sdkEnvironmentHolder.calvofenEnvironmentHolder, sdkEnvironmentHolder.calvofenHttp);

        registerEventBus();
    }

    private void connectSocket() {
        webSocket.connect();
    }

    /**
     * Open the session for a specific ParticipantInfo
     *
     * @param participantInfo the participant info to open the session with
     * @return a promise resolved with the result of the login
     */
    public Promise<Boolean> open(ParticipantInfo participantInfo) {

        // A null argument gives a rejected promise instead of an exception, so the caller sees the
        // failure through its error handler.
        if (null == participantInfo) {
            return rejectParticipantNull("open(participantInfo)");
        }
        return openWithParticipantInfo(participantInfo);
    }

    /**
     * Reopens with the info kept from an earlier open or update, and rejects when nothing has been
     * stored yet.
     */
    public Promise<Boolean> open() {
        if (null == _participant_infos) {
            return rejectParticipantNull("open");
        }
        return openWithParticipantInfo(_participant_infos);
    }

    private Promise<Boolean> openWithParticipantInfo(ParticipantInfo participantInfo) {

        // Get notified when the token is expiring.
        getCalvofenHttp().registerTokenExpirationListener(this::handleTokenExpiration);

        logger.d("onCall: open called");
        // Sequence: if the socket is open with equal info, resolve true. Otherwise close it, store
        // the info, identify over HTTP, arm the comms socket waiter, connect, and resolve with the
        // waiter's result. A null or false result at either stage, or any error, rejects the
        // solver.
        return operations.submit(SESSION_OPERATION, new SocketOperationInput.Open(participantInfo),
                solver -> {
                    //start the login sequence
                    logger.d("onCall: start login");

                    //if already opened, just convert the response
                    if (isOpen()) {
                        //and avoid identifying / init again except if participantInfo differs
                        if (participantInfo.equals(_participant_infos)) {
                            // Equality here is ParticipantInfo.equals, so an equal but distinct
                            // instance still counts as the same participant.
                            logger.d("onCall: socket already opened");
                            solver.resolve(true);
                            return;
                        }

                        //otherwise, close the socket
                        logger.d("onCall: close socket due different participant info");
                        // The old connection is dropped so the new identification is followed by a
                        // fresh connect.
                        webSocket.close();
                    }

                    //keep the participant info
                    _participant_infos = participantInfo;

                    //request the backend
                    LogFactory.instance.connect();
                    // _participant_infos was already replaced above, so it keeps the new info even
                    // if this identification later fails.
                    getCalvofenHttp().identifyChain(participantInfo)
                            .then((on) -> {
                                logger.d("onCall: first login part done success ? " + on);

                                // Throwing skips the remaining then steps and lands in the error
                                // handler, which rejects the operation.
                                if (null == on || !on)
                                    throw new IllegalStateException("Unfortunately, the login could not go through");
                            })
                            .then((ThenPromise<Void, Boolean>) o -> {
                                //wait for the comssocket to resolve now that the http identification is done
                                Promise<Boolean> promise = new WaitForCommsSocket(getEventBus()).init().await();

                                //request the comssocket to open now
                                connectSocket();

                                // The waiter is created and initialised before connectSocket, so
                                // an event from the comms socket that arrives right after
                                // connecting is observed. Returning its promise makes the next
                                // step wait for that result.
                                return promise;
                            })
                            .then(on -> {
                                logger.d("onCall: second login part done success ? " + on);
                                if (null == on || !on)
                                    throw new IllegalStateException("Unfortunately, the login could not go through");

                                solver.resolve(on);
                            })
                            .error(e -> {
                                logger.d("onError: login error " + e.getMessage());
                                // Every exception thrown by the steps above, and every rejection
                                // from identifyChain or the waiter, reaches here.
                                solver.reject(e);
                                logger.d("onError: login error managed");
                            });
                });
    }

    /**
     * Update the participant
     *
     * @param name      the new name
     * @param avatarUrl the new avatar url
     */
    public Promise<Boolean> update(String name, String avatarUrl) {
        return operations.submit(SESSION_OPERATION, new SocketOperationInput.Update(name, avatarUrl),
                solver -> {
                    // The conference id is read when the operation runs, not when update is
                    // called.
                    String id = getSDKService(ConferenceService.class).getConferenceId();
                    getCalvofenHttp().update(name, avatarUrl, id)
                            .then(on -> {
                                //keep the participant info
                                if (null == _participant_infos && (null != name || null != avatarUrl)) {
                                    _participant_infos = new ParticipantInfo(name, null, avatarUrl);
                                } else if (null != _participant_infos) {
                                    _participant_infos
                                            .setName(name)
                                            .setAvatarUrl(avatarUrl);
                                }

                                solver.resolve(on);
                            })
                            .error(solver::reject);
                });
    }

    /**
     * Close the socket
     */
    public void closeSocket() {
        webSocket.close();
    }


    /**
     * Clean the participant session.
     *
     * @param participantId the participant id
     */
    @DeprecatedSince(value = "3.6")
    @Deprecated
    public void cleanParticipantSession(String participantId) {
        getCalvofenHttp().cleanParticipantSession(participantId);
    }

    public boolean isOpen() {
        return webSocket.isOpen();
    }

    @Deprecated
    @DeprecatedSince(value = "3.6")
    public boolean isSocketOpen() {
        return isOpen();
    }

    public WebSocketExpandedState expandedSocketState() {
        return webSocket.expandedSocketState();
    }

    public WebSocketState socketState() {
        return webSocket.socketState();
    }

    /**
     * Get the participantId
     *
     * @return the stored participant id
     */
    public String getParticipantId() {
        // Read from preferences, not from _participant_infos; logout clears it through
        // CalvofenPreferences.onLogout.
        return CalvofenPreferences.id();
    }

    /**
     * Get the participant
     *
     * @return the local participant or null
     */
    public Participant getParticipant() {
        final String id = getParticipantId();
        final ParticipantInfo info = getParticipantInfo();

        // The participant is built by the conference service's participant factory from the stored
        // id and the in-memory info.
        return Opt.of(id).then(s -> (Participant) Opt.of(getSDKService(ConferenceService.class))
                .then(ConferenceService::getParticipantFactory)
                .then(factory -> factory.createParticipant(s, info))
                .orNull()).orNull();
    }

    /**
     * Check if the participant is a local participant
     *
     * @param participant the participant to check
     * @return true if its id matches the local participant id
     */
    public boolean isLocalParticipant(Participant participant) {
        // The participant must be non-null; a null id returns false instead of matching.
        String session_id = participant.getId();
        return session_id != null && session_id.equals(getParticipantId());
    }

    /**
     * Close the session
     */
    public Promise<Boolean> close() {
        logger.d("onCall: close called");
        // Close takes no data, so one shared Close instance is always the input.
        return operations.submit(SESSION_OPERATION, SocketOperationInput.Close.INSTANCE,
                solver -> {
                    logger.d("onCall: start logout");
                    LogFactory.instance.disconnect();
                    leaveConferenceIfLive()
                            .then((ThenPromise<Boolean, Boolean>) b1 -> logout())
                            .then(res -> {
                                logger.d("onCall: logout success");
                                solver.resolve(res);
                            })
                            .error(error -> {
                                logger.e("onCall: logout failure", error);
                                solver.reject(error);
                            });
                });
    }

    //Ensure the conference is left
    private Promise<Boolean> leaveConferenceIfLive() {
        return new Promise<>(solver -> {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            if (null != conferenceService && conferenceService.isLive()) {
                conferenceService.leave()
                        .then(leaveResult -> {
                            logger.d("onCall: leaving while logging out done");
                            solver.resolve(true);
                        })
                        .error(error -> {
                            logger.e("onError: leaving when logout error -- for information :", error);
                            // A failed leave resolves false rather than rejecting, so the close
                            // chain still continues to logout.
                            solver.resolve(false);
                        });

            } else {
                solver.resolve(true);
                return;
            }
        });
    }

    private Promise<Boolean> logout() {
        final String id = getParticipantId();
        // With a null or empty id, no HTTP call is made: a success event is posted and the promise
        // resolves true.
        if (!TextUtils.isEmpty(id)) {
            return new Promise<>(solver -> {
                getCalvofenHttp().logout(id).then((result, innerSolver) -> {
                    // Preferences are cleared and the socket closed on both branches, and in the
                    // error handler too, so the local session ends even when the backend refuses.
                    CalvofenPreferences.onLogout();
                    closeSocket();

                    // A false or null result posts an error event but resolves false instead of
                    // rejecting, so close() also resolves false.
                    if (null != result && result) {
                        getEventBus().post(new SdkLogoutSuccessEvent("Logout success"));
                        solver.resolve(true);
                    } else {
                        getEventBus().post(new SdkLogoutErrorEvent("Logout failed"));
                        solver.resolve(false);
                    }
                }).error(error -> {
                    CalvofenPreferences.onLogout();
                    closeSocket();
                    getEventBus().post(new SdkLogoutErrorEvent(handleError(error)));
                    // An HTTP failure rejects, which reaches close()'s error handler and rejects
                    // the close operation.
                    solver.reject(error);
                });
            });
        }
        getEventBus().post(new SdkLogoutSuccessEvent("Already logged out"));
        return Promise.resolve(true);
    }

    private Promise<Boolean> rejectParticipantNull(String sent_from) {
        return Promise.reject(new IllegalStateException("Invalid ! participant not set ! sent from " + sent_from));
    }

    /**
     * Package-private; returns whether the websocket accepted the ack built from the access token.
     */
    boolean sendConferenceAccessTokenAck(String accessToken) {
        return webSocket.sendAck(new AckMessage(accessToken));
    }

    /**
     * Only logs; it is registered by openWithParticipantInfo on each open.
     */
    private void handleTokenExpiration() {
        logger.d("onTokenExpiration: access token expired");
    }

    /**
     * Get the participant info
     *
     * @return the current participant info or null
     */
    public ParticipantInfo getParticipantInfo() {
        // Null until an open with info, or an update that had a name or an avatar, has stored it.
        return _participant_infos;
    }

    /**
     * Input objects passed with the operation key; Update and Open define value-based equals and
     * hashCode over their fields.
     */
    private static abstract class SocketOperationInput {

        static class Update {
            final String name;
            final String avatarUrl;

            private Update(String name, String avatarUrl) {
                this.name = name;
                this.avatarUrl = avatarUrl;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Update update = (Update) o;
                return Objects.equals(name, update.name) &&
                        Objects.equals(avatarUrl, update.avatarUrl);
            }

            @Override
            public int hashCode() {
                return Objects.hash(name, avatarUrl);
            }
        }

        /**
         * Equality delegates to ParticipantInfo.equals through Objects.equals, so two Open inputs
         * with null info are equal.
         */
        static class Open {
            final ParticipantInfo info;

            private Open(ParticipantInfo info) {
                this.info = info;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Open open = (Open) o;
                return Objects.equals(info, open.info);
            }

            @Override
            public int hashCode() {
                return Objects.hash(info);
            }
        }

        static class Close {
            /**
             * Close has no fields, so this one instance is the only value ever submitted for
             * close.
             */
            static Close INSTANCE = new Close();

            private Close() {
            }
        }
    }
}
