/*
 * Routes push data about incoming call invitations and cancelled conferences to a single listener
 * picked for the current device. Listeners and VersionFilter rules are registered per
 * NotificationMode into Holder entries. On each event, getIncomingInvitation walks the modes of
 * the enforced mode in order and takes the listener of the first holder whose filters do not
 * exclude this manufacturer and SDK level. Events arrive either through the EventBus subscriber
 * that init registers or as raw maps passed to manageRemoteMessage. Both paths rely on init having
 * stored the context and session callback.
 */
package com.calvofen.sdk.push.center;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvofen.sdk.push.center.invitation.IIncomingInvitationListener;
import com.calvofen.sdk.push.center.invitation.InvitationBundle;
import com.calvofen.sdk.push.center.management.EnforcedNotificationMode;
import com.calvofen.sdk.push.center.management.NotificationMode;
import com.calvofen.sdk.push.center.management.PushConferenceDestroyed;
import com.calvofen.sdk.push.center.management.SessionStatusCallback;
import com.calvofen.sdk.push.center.management.VersionFilter;
import com.calvofen.sdk.push.center.subscription.event.ConferenceEndedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;
import com.calvofen.sdk.utils.Opt;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCenter {
    private static final String TAG = "NotificationCenter";

    /**
     * The single shared instance; the constructor is private.
     */
    public static final NotificationCenter instance = new NotificationCenter();

    /**
     * Stored by init and used only by the EventBus handlers; manageRemoteMessage receives its own
     * context.
     */
    private Context context;

    private SessionStatusCallback sessionStatusCallback;

    private final EnumMap<NotificationMode, Holder> invitationProviderForModes
            = new EnumMap<>(NotificationMode.class);

    /**
     * Gives the order in which modes are tried; setEnforcedNotificationMode replaces it.
     */
    private EnforcedNotificationMode enforcedNotificationMode
            = EnforcedNotificationMode.FULLSCREEN_INCOMING_CALL;

    private NotificationCenter() {
        /*
            by default put none saying no filter or what so ever
         */
        invitationProviderForModes.put(NotificationMode.NONE, new Holder());
    }

    /**
     * Kept in a field so that init checks registration on the same instance and a repeated init
     * does not register it twice, which EventBus rejects.
     */
    private final ReceiveSpecificEvents events = new ReceiveSpecificEvents();
    private class Holder {
        IIncomingInvitationListener invitationHolder;
        /**
         * A copy-on-write list lets mustFilter iterate while register adds filters from another
         * thread.
         */
        public List<VersionFilter> filters = new CopyOnWriteArrayList<>();

        /**
         * True as soon as any filter matches; an empty list returns false, so the holder is
         * usable.
         */
        public boolean mustFilter(String manufacturer, int sdkInt) {
            for (VersionFilter versionFilter : filters)
                if (versionFilter.mustFilter(manufacturer, sdkInt)) return true;
            return false;
        }
    }

    public void init(EventBus bus, Context context, SessionStatusCallback sessionStatusCallback) {
        this.context = context;
        this.sessionStatusCallback = sessionStatusCallback;
        if (!bus.isRegistered(events)) bus.register(events);
    }

    public NotificationCenter register(NotificationMode mode, IIncomingInvitationListener invitationHolder) {
        // Creates the holder on first use; a later call for the same mode replaces the listener
        // but keeps its filters.
        Holder holder = invitationProviderForModes.get(mode);
        if (null == holder) {
            holder = new Holder();
            invitationProviderForModes.put(mode, holder);
        }

        holder.invitationHolder = invitationHolder;
        return this;
    }

    public NotificationCenter register(NotificationMode mode, VersionFilter filter) {
        Holder holder = invitationProviderForModes.get(mode);
        if (null == holder) {
            holder = new Holder();
            invitationProviderForModes.put(mode, holder);
        }

        //only add if it does not already exist
        if (!holder.filters.contains(filter)) holder.filters.add(filter);
        return this;
    }

    public class ReceiveSpecificEvents {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceEndedNotificationEvent event) {
            // Uses the context stored by init, so these handlers run after init has set it.
            onInvitationCanceledReceived(context, event.conferenceId);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(InvitationReceivedNotificationEvent event) {
            onInvitationReceived(context, event.invitation);
        }
    }

    public void onInvitationReceived(Context context, InvitationBundle invitationBundle) {
        onInvitationReceived(context, invitationBundle.asMap());
    }

    public String onInvitationCanceledReceived(Context context, String conferenceId) {
        IIncomingInvitationListener listener = getIncomingInvitation();
        if (null != listener) {
            listener.onInvitationCanceled(context, conferenceId);
        }

        // Returned unchanged so manageRemoteMessage can forward the same id in
        // PushConferenceDestroyed.
        return conferenceId;
    }

    private void onInvitationReceived(Context context, Map<String, String> data) {
        IIncomingInvitationListener listener = getIncomingInvitation();
        if (null != listener) {
            listener.onInvitation(context, new InvitationBundle(data));
        }
    }

    boolean manageRemoteMessage(final Context context, final Map<String, String> data) {
        // Returns true for any message carrying the NotifType key, even when its type is unknown
        // or the user is logged out; only messages without the key return false.
        if (data.containsKey("NotifType")) {

            String type = data.get("NotifType");
            // Blanking the type when the user is logged out makes the switch below match no case,
            // so the message is consumed but ignored. init must have supplied the session
            // callback.
            if (type == null || TextUtils.isEmpty(type) || !sessionStatusCallback.isUserLoggedIn()) {
                type = "";
            }

            // "1" delivers an invitation and "5" a cancellation; any other value is consumed
            // without action.
            switch (type) {
                case "1":
                    onInvitationReceived(context, data);
                    break;
                case "5":
                    InvitationBundle bundle = new InvitationBundle(data);

                    String conferenceId = onInvitationCanceledReceived(context,
                            Opt.of(bundle).then(invitationBundle -> invitationBundle.conferenceId)
                                    .or(""));
                    // Posted to the default EventBus, not the bus given to init, and it is posted
                    // even when no listener was found.
                    EventBus.getDefault().post(new PushConferenceDestroyed(conferenceId));
                    break;
            }
            return true;
        }
        return false;
    }

    private IIncomingInvitationListener getIncomingInvitation() {
        // The first holder that is present and not filtered wins, even if its listener is null;
        // later modes are then not tried.
        NotificationMode[] order = enforcedNotificationMode.getModes();
        for (NotificationMode mode : order) {
            Holder holder = invitationProviderForModes.get(mode);
            if (null != holder && !holder.mustFilter(Build.MANUFACTURER, Build.VERSION.SDK_INT))
                return holder.invitationHolder;
        }
        return null;
    }

    public NotificationCenter setEnforcedNotificationMode(EnforcedNotificationMode enforcedNotificationMode) {
        this.enforcedNotificationMode = enforcedNotificationMode;
        return this;
    }
}
