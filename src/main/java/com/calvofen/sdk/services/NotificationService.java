/*
 * Links conference notifications between the web socket, the subscription registry and the event
 * bus, and offers invitation helpers. Subscribe and unsubscribe both go through apply: when any
 * subscription needs a network call, the REST request must succeed before the local
 * SubscriptionCenter is updated; otherwise the center is updated at once. An inner Events object,
 * registered on the event bus in the constructor, subscribes to invitations whenever the socket
 * connects and turns internal web-socket conference events into public ones. Invitation and
 * decline methods hand off to the conference service.
 */
package com.calvofen.sdk.services;

import android.text.TextUtils;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.network.endpoints.IRestApiSubscribe;
import com.calvofen.sdk.push.center.NotificationCenter;
import com.calvofen.sdk.push.center.SubscriptionCenter;
import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;
import com.calvofen.sdk.push.center.subscription.register.SubscribeInvitation;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.conference.promises.DeclinePromise;
import com.calvofen.sdk.services.notification.events.ConferenceStatusNotificationEvent;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceActiveParticipants;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceCreated;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceEnded;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantJoined;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantLeft;
import com.calvofen.sdk.services.notification.internal.WebsocketConferenceStatusNotificationEvent;
import com.calvofen.sdk.utils.Callback;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Getter;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NotificationService extends AbstractCalvofenService {

    /**
     * Registered on the event bus in the constructor, so its handlers receive socket and
     * conference events.
     */
    private Events events = new Events();

    public final NotificationCenter center = NotificationCenter.instance;
    final SubscriptionCenter subscription = SubscriptionCenter.instance;

    public NotificationService(SdkEnvironmentHolder environmentHolder) {
        super(environmentHolder);
        // The center receives this::isUserLoggedIn so it can check login state whenever it needs
        // to.
        NotificationCenter.instance.init(environmentHolder.getEventBus(), environmentHolder.getApplicationContext(), this::isUserLoggedIn);

        getEventBus().register(events);
    }

    public Promise<Boolean> subscribe(BaseSubscription... subscriptions) {
        // Copies the varargs into a mutable list before delegating.
        return subscribe(new ArrayList<>(Arrays.asList(subscriptions)));
    }

    public Promise<Boolean> subscribe(List<BaseSubscription> subscriptions) {
        // The getter builds the REST call lazily, and apply invokes it only when a network
        // subscription is present; without a web service it yields null.
        return apply(subscriptions,
                SubscriptionCenter.instance::subscribe,
                () -> Opt.of((IRestApiSubscribe) getWebService(IRestApiSubscribe.class))
                        .then((service) -> service.subscribe(new IRestApiSubscribe.Subscriptions(subscriptions))).orNull(),
                ServerErrorOrigin.SUBSCRIBE);
    }

    public Promise<Boolean> unsubscribe(BaseSubscription... subscriptions) {
        return unsubscribe(new ArrayList<>(Arrays.asList(subscriptions)));
    }

    public Promise<Boolean> unsubscribe(List<BaseSubscription> subscriptions) {
        return apply(subscriptions,
                SubscriptionCenter.instance::unsubscribe,
                () -> Opt.of((IRestApiSubscribe) getWebService(IRestApiSubscribe.class))
                        .then((service) -> service.unsubscribe(new IRestApiSubscribe.Subscriptions(subscriptions))).orNull(),
                ServerErrorOrigin.UNSUBSCRIBE);
    }

    /**
     * Rejects when the list is null or empty. If any element reports isNetworkCall, applyEach runs
     * only after the server request succeeds, and a server error rejects and leaves the center
     * unchanged. Example: two local-only subscriptions are applied to the center at once and the
     * promise resolves true with no request.
     */
    private Promise<Boolean> apply(List<BaseSubscription> subscriptions, Callback<BaseSubscription> applyEach, Getter<Call<ResponseBody>> mainCall, ServerErrorOrigin editCallOrigin) {

        if (null == mainCall) {
            return Promise.reject(new CalvofenSDKNotInitializedException());
        }

        if (Opt.of(subscriptions).then(List::size).or(0) == 0) {
            return Promise.reject(new IllegalStateException("Need to have subscribable object"));
        }

        // Null elements count as local-only.
        if (null != Map.find(subscriptions, (sub) -> Opt.of(sub).then(BaseSubscription::isNetworkCall).or(false))) {
            return new Promise<>(solver -> {
                HttpHelper.promise(mainCall.get(), editCallOrigin)
                        .then((answer) -> {
                            Map.safeApply(subscriptions, applyEach);
                            solver.resolve(true);
                        }).error(solver::reject);
            });
        } else {
            Map.safeApply(subscriptions, applyEach);
            return Promise.resolve(true);
        }
    }

    /**
     * The user counts as logged in when the session has a non-empty participant id.
     */
    private boolean isUserLoggedIn() {
        String participantId = getSDKService(SessionService.class).getParticipantId();
        return !TextUtils.isEmpty(participantId);
    }

    @Deprecated
    @DeprecatedSince("3.6")
    public Promise<Void> invite(String conferenceId, List<ParticipantInfo> participants) {
        return CalvofenSDK.conference().invite(conferenceId, participants);
    }

    public Promise<Void> invite(Conference conference, List<ParticipantInfo> participants) {
        // Only the conference id is used; a null conference throws a NullPointerException.
        return invite(conference.getId(), participants);
    }

    public Promise<Void> inviteWithPermissions(Conference conference, List<ParticipantInvited> participantsInvitedPermissions) {
        return CalvofenSDK.conference().inviteWithPermissions(conference.getId(), participantsInvitedPermissions);
    }

    /**
     * Declines the invitation to the given conference.
     *
     * @return A promise with a boolean indicating if the decline was successful or not.
     */
    public Promise<Boolean> decline(Conference conference) {
        // A null conference or id becomes an empty string, and that value is used for both the
        // web-service lookup and the conference-information lookup.
        String conferenceId = Opt.of(conference).then(Conference::getId).or("");
        return new DeclinePromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiConferenceAccess.class, getSDKService(ConferenceService.class).getConferenceInformation(conferenceId)),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(),
                conferenceId)
                .createPromise();
    }

    @Deprecated
    @DeprecatedSince("3.6")
    public Promise<Boolean> decline(String conferenceId) {
        // Looks up the Conference for the id and passes it to the overload above.
        return decline(CalvofenSDK.conference().getConference(Opt.of(conferenceId).or("")));
    }

    public class Events {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SocketStateChangeCommsEvent event) {
            // Each CONNECTED transition sends a new invitation subscription; execute starts the
            // promise, and its result is not used here.
            if (WebSocketState.CONNECTED.equals(event.getState())) {
                //subscribe to invitations once the socket is connected
                NotificationService.this.subscribe(new SubscribeInvitation()).execute();
            }
        }

        /**
         * Each web-socket conference event is converted with to() and passed to the subscription
         * center.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketConferenceCreated event) {
            subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketConferenceEnded event) {
            subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketParticipantJoined event) {
            subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketParticipantLeft event) {
            subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketConferenceActiveParticipants event) {
            subscription.onEvent(event.to());
        }

        /**
         * Status notifications skip the subscription center and are posted again on the bus as a
         * public event with the same fields.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebsocketConferenceStatusNotificationEvent event) {
            getEventBus().post(new ConferenceStatusNotificationEvent(event.conferenceId, event.conferenceAlias, event.isLive, event.startTimestamp, event.asParticipants()));
        }
    }
}
