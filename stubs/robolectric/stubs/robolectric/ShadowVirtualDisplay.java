// Stands in for android.hardware.display.VirtualDisplay under Robolectric: the display a media projection draws the screen on.
package stubs.robolectric;

import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.view.Display;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VirtualDisplay.class)
public class ShadowVirtualDisplay {
    private Surface surface;
    private boolean released;
    private int width, height, densityDpi;

    @Implementation
    protected void __constructor__(DisplayManagerGlobal global, Display display, IVirtualDisplayCallback token, Surface surface) {
        this.surface = surface;
    }

    @Implementation
    protected synchronized Surface getSurface() {
        return surface;
    }

    /** A released display draws nowhere any more. */
    @Implementation
    protected synchronized void setSurface(Surface surface) {
        if (!released) this.surface = surface;
    }

    @Implementation
    protected synchronized void resize(int width, int height, int densityDpi) {
        // Only records the values, which nothing here reads, unlike VirtualDisplay, which asks the
        // display manager to resize the display.
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    @Implementation
    protected synchronized void release() {
        released = true;
        surface = null;
    }
}
