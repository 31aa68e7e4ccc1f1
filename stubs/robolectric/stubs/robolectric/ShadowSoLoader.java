// Stands in for SoLoader (com.facebook.soloader) under Robolectric: "loads" the native libraries whose natives these shadows provide.
package stubs.robolectric;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The libraries are not on disk: a library counts as present when a shadow in this folder stands
 * in for its natives (the media engine's and its C++ runtime). Others fail as a missing DSO does.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    /** The libraries the shadows here stand in for. */
    static final Set<String> PROVIDED = Set.of("c++_shared", "dvclient", "dvdnr", "MediaEngineJni");

    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static volatile boolean initialized;

    @Implementation
    protected static void init(Context context, int flags) {
        // Only sets the flag: context and flags are ignored and no so-sources are set up, unlike
        // SoLoader's own init.
        initialized = true;
    }

    @Implementation
    protected static boolean isInitialized() {
        return initialized;
    }

    /** True when this call loaded the library, false when it was already loaded. */
    @Implementation
    protected static boolean loadLibrary(String shortName) {
        if (!initialized) throw new IllegalStateException("SoLoader.init() not yet called");
        if (!PROVIDED.contains(shortName)) throw new UnsatisfiedLinkError("couldn't find DSO to load: lib" + shortName + ".so");
        return loaded.add(shortName);
    }

    /** What a JNI call into a library finds: its natives are linked only once it was loaded. */
    static void require(String shortName) {
        if (!loaded.contains(shortName)) throw new UnsatisfiedLinkError("lib" + shortName + ".so is not loaded");
    }
}
