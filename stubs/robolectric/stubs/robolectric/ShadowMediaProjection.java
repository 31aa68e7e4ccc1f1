// Stands in for android.media.projection.MediaProjection under Robolectric: a granted screen capture, its callbacks and the virtual displays it feeds.
package stubs.robolectric;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    /** The projections granted and not stopped yet. */
    private static final List<MediaProjection> running = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    private MediaProjection real;
    private final Map<MediaProjection.Callback, Handler> callbacks = new LinkedHashMap<>();
    private final List<VirtualDisplay> displays = new ArrayList<>();
    private boolean stopped;

    /** No system service to start with: the grant is the projection, running from now on. */
    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
        running.add(real);
    }

    /** The user ends every screen capture, as from the system's casting notification. */
    public static void stopAll() {
        for (MediaProjection p : new ArrayList<>(running)) p.stop();
    }

    @Resetter
    public static void reset() {
        running.clear();
    }

    @Implementation
    protected synchronized void registerCallback(MediaProjection.Callback callback, Handler handler) {
        if (callback == null) throw new IllegalArgumentException("callback should not be null");
        callbacks.put(callback, handler != null ? handler : new Handler(Looper.getMainLooper()));
    }

    @Implementation
    protected synchronized void unregisterCallback(MediaProjection.Callback callback) {
        callbacks.remove(callback);
    }

    /** A display of the screen drawn onto the surface; a stopped projection makes none. */
    @Implementation
    protected synchronized VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                               Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        if (stopped) throw new IllegalStateException("the media projection was stopped");
        // Only the surface is passed on: the name, size, density, flags and the display callback
        // with its handler are ignored, and the display wraps no Display; Android instead creates
        // a real virtual display from these arguments.
        VirtualDisplay display = ReflectionHelpers.callConstructor(VirtualDisplay.class,
                ClassParameter.from(DisplayManagerGlobal.class, null), ClassParameter.from(Display.class, null),
                ClassParameter.from(IVirtualDisplayCallback.class, null), ClassParameter.from(Surface.class, surface));
        displays.add(display);
        return display;
    }

    /** The capture ends: its displays are released and each callback told on its handler. */
    @Implementation
    protected synchronized void stop() {
        if (stopped) return;
        stopped = true;
        running.remove(real);
        for (VirtualDisplay d : displays) d.release();
        for (Map.Entry<MediaProjection.Callback, Handler> e : callbacks.entrySet()) e.getValue().post(e.getKey()::onStop);
    }
}
