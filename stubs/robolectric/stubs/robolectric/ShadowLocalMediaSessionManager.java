// Stands in for the system's media session service under Robolectric: joins a MediaSession and its MediaControllers in this process.
package stubs.robolectric;

import android.content.pm.ParceledListSlice;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.ParcelableListBinder;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaSessionManager;

/**
 * Robolectric gives a MediaSession a session binder that does nothing, so its controllers' transport controls and
 * commands never reach it and its metadata, queue and events never reach them. Here each new session gets a record
 * that does the service's part: it keeps what the session publishes and tells the controllers' callbacks, and passes
 * the controllers' calls on to the session's callback, as from this app's process.
 */
@Implements(MediaSessionManager.class)
public class ShadowLocalMediaSessionManager extends ShadowMediaSessionManager {
    /** The records, by the binder of their controller side (a session token's binder). */
    static final Map<IBinder, Record> records = new ConcurrentHashMap<>();

    @Implementation
    protected ISession createSession(MediaSession.CallbackStub cb, String tag, Bundle sessionInfo) {
        Record r = new Record(cb, tag, sessionInfo, getPackageName());
        records.put(r.controller.asBinder(), r);
        return r.session;
    }

    private String getPackageName() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    @Resetter
    public static void reset() {
        records.clear();
        ShadowMediaSessionManager.reset();
    }

    static final class Record {
        final MediaSession.CallbackStub cb;
        final String tag, packageName;
        final Bundle info;
        final List<ISessionControllerCallback> callbacks = new CopyOnWriteArrayList<>();
        final ISession session;
        final ISessionController controller;
        volatile MediaMetadata metadata;
        volatile PlaybackState state;
        volatile List<MediaSession.QueueItem> queue;
        volatile CharSequence queueTitle;
        volatile Bundle extras;
        volatile android.app.PendingIntent launch;
        volatile long flags;
        volatile int ratingType;

        Record(MediaSession.CallbackStub cb, String tag, Bundle info, String packageName) {
            this.cb = cb;
            this.tag = tag;
            this.info = info;
            this.packageName = packageName;
            session = proxy(ISession.class, "android.media.session.ISession", this::onSession);
            controller = proxy(ISessionController.class, "android.media.session.ISessionController", this::onController);
        }

        /** What the session publishes. */
        private Object onSession(String name, Object[] a) throws Exception {
            switch (name) {
                case "getController": return controller;
                case "sendEvent": tell("onEvent", a[0], a[1]); return null;
                case "setMetadata": metadata = (MediaMetadata) a[0]; tell("onMetadataChanged", metadata); return null;
                case "setPlaybackState": state = (PlaybackState) a[0]; tell("onPlaybackStateChanged", state); return null;
                case "resetQueue": queue = null; tell("onQueueChanged", (Object) null); return null;
                case "getBinderForSetQueue":
                    return new ParcelableListBinder<>(MediaSession.QueueItem.class, list -> {
                        queue = list;
                        try {
                            tell("onQueueChanged", new ParceledListSlice<>(list));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    });
                case "setQueueTitle": queueTitle = (CharSequence) a[0]; tell("onQueueTitleChanged", queueTitle); return null;
                case "setExtras": extras = (Bundle) a[0]; tell("onExtrasChanged", extras); return null;
                case "setLaunchPendingIntent": launch = (android.app.PendingIntent) a[0]; return null;
                case "setFlags": flags = (Integer) a[0]; return null;
                case "setRatingType": ratingType = (Integer) a[0]; return null;
                case "destroySession": tell("onSessionDestroyed"); callbacks.clear(); records.remove(controller.asBinder()); return null;
                default: return null; // active flag, media button receivers, volume handling: nothing to route
            }
        }

        /** What a controller asks: the session's state, or a call passed on to the session's callback. */
        private Object onController(String name, Object[] a) throws Exception {
            switch (name) {
                case "registerCallback": callbacks.add((ISessionControllerCallback) a[1]); return null;
                case "unregisterCallback":
                    callbacks.removeIf(c -> c.asBinder() == ((ISessionControllerCallback) a[0]).asBinder());
                    return null;
                case "getPackageName": return packageName;
                case "getTag": return tag;
                case "getSessionInfo": return info;
                case "getLaunchPendingIntent": return launch;
                case "getFlags": return flags;
                case "getMetadata": return metadata;
                case "getPlaybackState": return state;
                case "getQueue": return queue == null ? null : new ParceledListSlice<>(queue);
                case "getQueueTitle": return queueTitle;
                case "getExtras": return extras;
                case "getRatingType": return ratingType;
                // The system service answers with the session's volume type, stream and levels;
                // here there is no volume information, so a controller gets null.
                case "getVolumeAttributes": return null;
                // The system service passes a media button event on to the session's callback;
                // here the event never reaches the session and the call returns false.
                case "sendMediaButton": return false;
                // Volume changes are dropped here, while the system service adjusts the local
                // stream or, for remote playback, calls the session's volume callback.
                case "adjustVolume": case "setVolumeTo": return null;
                case "sendCommand": return call("onCommand", a);
                case "sendCustomAction": return call("onCustomAction", a);
                case "skipToQueueItem": return call("onSkipToTrack", a);
                default: return call("on" + Character.toUpperCase(name.charAt(0)) + name.substring(1), a);
            }
        }

        /** The session's callback [method] with the caller (package, pid, uid) before the call's own arguments. */
        private Object call(String method, Object[] a) throws Exception {
            Object[] args = new Object[a.length + 2];
            args[0] = a[0];
            args[1] = Process.myPid();
            args[2] = Process.myUid();
            System.arraycopy(a, 1, args, 3, a.length - 1);
            for (Method m : MediaSession.CallbackStub.class.getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) return invoke(m, cb, args);
            }
            throw new UnsupportedOperationException("No session callback " + method);
        }

        private void tell(String method, Object... args) throws Exception {
            for (Method m : ISessionControllerCallback.class.getMethods()) {
                if (m.getName().equals(method)) {
                    for (ISessionControllerCallback c : callbacks) invoke(m, c, args);
                    return;
                }
            }
        }

        private static Object invoke(Method m, Object target, Object[] args) throws Exception {
            try {
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
    }

    interface Handler {
        Object handle(String name, Object[] args) throws Exception;
    }

    /** An AIDL interface answered by [handler], with a local binder that hands it back (asInterface). */
    static <T> T proxy(Class<T> type, String descriptor, Handler handler) {
        Binder binder = new Binder();
        @SuppressWarnings("unchecked")
        T p = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (o, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "hashCode": return System.identityHashCode(o);
                    case "equals": return o == a[0];
                    default: return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o));
                }
            }
            if (m.getName().equals("asBinder")) return binder;
            return handler.handle(m.getName(), a == null ? new Object[0] : a);
        });
        binder.attachInterface((android.os.IInterface) p, descriptor);
        return p;
    }
}
