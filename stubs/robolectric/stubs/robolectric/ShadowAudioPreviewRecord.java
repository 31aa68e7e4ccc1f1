// Stands in for the natives of the audio preview's recorder (com.calvofen.android.media.capture.audio.preview.Record) under Robolectric: keeps what the microphone gave.
package stubs.robolectric;

import com.calvofen.android.media.capture.audio.preview.Record;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Record.class, isInAndroidSdk = false)
public class ShadowAudioPreviewRecord {
    /** A new, empty recording (the cache path would hold its file; here it stays in memory). */
    @Implementation
    protected long createNativeInstance(String pathname) {
        long handle = ShadowAudioPreview.newHandle();
        ShadowAudioPreview.recordings.put(handle, new ShadowAudioPreview.Recording());
        return handle;
    }

    @Implementation
    protected void nativeCacheDirectBufferAddress(long nativeInstance, ByteBuffer byteBuffer) {
        ShadowAudioPreview.recording(nativeInstance).buffer = byteBuffer;
    }

    /** The first {@code frames} bytes of the cached buffer are appended; a read error (negative) adds nothing. */
    @Implementation
    protected void nativeOnFrames(long nativeInstance, int frames) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        if (r == null || r.buffer == null || frames <= 0) return;
        synchronized (r) {
            for (int i = 0; i < Math.min(frames, r.buffer.capacity()); i++) r.pcm.write(r.buffer.get(i));
        }
    }
}
