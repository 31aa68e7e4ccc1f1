// Stands in for the natives of com.calvofen.android.media.MediaStream under Robolectric: the streams the engine stand-in created, by handle.
package stubs.robolectric;

import com.calvofen.android.media.MediaStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaStream.class, isInAndroidSdk = false)
public class ShadowMediaStream {
    /** A native stream: its label (the msid stream id) and the handles of its tracks. */
    record NativeStream(String label, long[] audioTracks, long[] videoTracks) {
    }

    private static final AtomicLong nextHandle = new AtomicLong(0x10000);
    private static final Map<Long, NativeStream> streams = new ConcurrentHashMap<>();

    static long newHandle() {
        return nextHandle.incrementAndGet();
    }

    /** A stream with one track per kind it carries; returns its handle. */
    static long create(String label, boolean audio, boolean video) {
        long handle = newHandle();
        streams.put(handle, new NativeStream(label, audio ? new long[]{newHandle()} : new long[0],
                video ? new long[]{newHandle()} : new long[0]));
        return handle;
    }

    static void free(long handle) {
        streams.remove(handle);
    }

    private static NativeStream stream(long handle) {
        NativeStream s = streams.get(handle);
        if (s == null) throw new IllegalStateException("no native stream " + handle);
        return s;
    }

    @Implementation
    protected String nativeLabel(long nativeStream) {
        return stream(nativeStream).label();
    }

    @Implementation
    protected long[] nativeAudioTracks(long nativeStream) {
        return stream(nativeStream).audioTracks().clone();
    }

    @Implementation
    protected long[] nativeVideoTracks(long nativeStream) {
        return stream(nativeStream).videoTracks().clone();
    }
}
