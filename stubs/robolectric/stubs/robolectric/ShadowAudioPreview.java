// Stands in for the natives of the audio preview (com.calvofen.android.media.capture.audio.preview.AudioPreview) under Robolectric: the recordings it holds, by handle.
package stubs.robolectric;

import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.preview.AudioPreview;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A recording is the PCM the recorder handed over, kept in memory; the recorder and the player
 * (ShadowAudioPreviewRecord, ShadowAudioPreviewPlayer) reach it by its handle. Direct buffers are
 * known by a made-up address.
 */
@Implements(value = AudioPreview.class, isInAndroidSdk = false)
public class ShadowAudioPreview {
    static final class Recording {
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        ByteBuffer buffer;
        int batchBytes;
        AudioCaptureMode captureMode;
    }

    private static final AtomicLong nextHandle = new AtomicLong(0x20000);
    static final Map<Long, Recording> recordings = new ConcurrentHashMap<>();
    static final Map<Long, ByteBuffer> addresses = new ConcurrentHashMap<>();

    static long newHandle() {
        return nextHandle.incrementAndGet();
    }

    static Recording recording(long handle) {
        Recording r = recordings.get(handle);
        if (r == null) throw new IllegalStateException("no recording " + handle);
        return r;
    }

    /** Frees the recording; 0 is no recording. */
    @Implementation
    protected void nativeClean(long nativeInstance) {
        if (nativeInstance != 0) recordings.remove(nativeInstance);
    }
}
