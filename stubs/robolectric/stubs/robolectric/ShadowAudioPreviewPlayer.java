// Stands in for the natives of the audio preview's player (com.calvofen.android.media.capture.audio.preview.Player) under Robolectric: hands the recording back in 10 ms batches, unprocessed.
package stubs.robolectric;

import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.preview.Player;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The capture mode is kept for the recording; nothing is processed, so each batch is the recorded bytes as they were. */
@Implements(value = Player.class, isInAndroidSdk = false)
public class ShadowAudioPreviewPlayer {
    /** 10 ms of 32-bit float samples per batch; 0 when there is no such recording or no token. */
    @Implementation
    protected long initializeDAPM(long nativeInstance, int sampleRate, int channels, String accessToken) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        if (r == null || accessToken == null || accessToken.isEmpty() || sampleRate <= 0 || channels <= 0) return 0;
        r.batchBytes = sampleRate / 100 * channels * 4;
        return nativeInstance;
    }

    @Implementation
    protected int maxBufferSize(long nativeInstance) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        return r == null ? 0 : r.batchBytes;
    }

    @Implementation
    protected long getFramesBatchCount(long nativeInstance) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        if (r == null || r.batchBytes <= 0) return 0;
        synchronized (r) {
            return (r.pcm.size() + r.batchBytes - 1) / r.batchBytes;
        }
    }

    @Implementation
    protected long directBufferAddress(ByteBuffer byteBuffer) {
        long address = ShadowAudioPreview.newHandle();
        ShadowAudioPreview.addresses.put(address, byteBuffer);
        return address;
    }

    /** Copies batch {@code index} to the buffer at that address: the count of bytes, 0 past the end. */
    @Implementation
    protected int copyAndProcessFramesBatch(long nativeInstance, int index, long directBufferAddressFromJava) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        ByteBuffer out = ShadowAudioPreview.addresses.get(directBufferAddressFromJava);
        if (r == null || out == null || r.batchBytes <= 0 || index < 0) return 0;
        byte[] pcm;
        synchronized (r) {
            pcm = r.pcm.toByteArray();
        }
        int from = index * r.batchBytes, n = Math.min(Math.min(r.batchBytes, out.capacity()), pcm.length - from);
        if (n <= 0) return 0;
        for (int i = 0; i < n; i++) out.put(i, pcm[from + i]);
        return n;
    }

    @Implementation
    protected void setAudioCaptureMode(long nativeInstance, AudioCaptureMode audioCaptureMode) {
        ShadowAudioPreview.Recording r = ShadowAudioPreview.recordings.get(nativeInstance);
        if (r != null) r.captureMode = audioCaptureMode;
    }
}
