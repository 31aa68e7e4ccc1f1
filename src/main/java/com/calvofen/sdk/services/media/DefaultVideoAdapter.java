/*
 * Reads each negotiated SDP, works out the camera format it allows, and reconfigures the camera
 * capturer only when that format differs from the last one applied. formatFor walks the video
 * media sections and lowers the 1280x720 at 30 fps default by the a=framerate and a=imageattr recv
 * limits it finds. updateSDP compares the result with current and calls changeCaptureFormat when
 * they differ. current changes only after the capturer was actually reached, so a failed lookup is
 * retried on the next SDP.
 */
package com.calvofen.sdk.services.media;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.media.camera.CameraCapturerProvider;
import com.calvofen.sdk.services.MediaDeviceService;

/**
 * Captures the camera in DEFAULT format, lowered when the negotiated SDP asks less: a maximum
 * frame rate (a=framerate) or a maximum picture size (a=imageattr ... recv [x=W,y=H]) on the
 * video media.
 */
public class DefaultVideoAdapter extends VideoAdapter {

    public static class VideoFormat {
        public final int width;
        public final int height;
        public final int fps;

        public VideoFormat(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
        }
    }

    public static final VideoFormat DEFAULT = new VideoFormat(1280, 720, 30);

    /**
     * Last format sent to the capturer; starting at DEFAULT means an SDP that asks for nothing
     * lower causes no call at all.
     */
    private VideoFormat current = DEFAULT;

    public DefaultVideoAdapter() {
    }

    @Override
    public void updateSDP(String sdp) {
        if (null == sdp) return;
        VideoFormat wanted = formatFor(sdp);
        // Same format as already applied: nothing to do, so repeated renegotiations do not restart
        // the capture.
        if (wanted.width == current.width && wanted.height == current.height && wanted.fps == current.fps) return;

        // Any missing link (SDK instance, media device service or camera provider) leaves current
        // untouched and skips the change.
        MediaDeviceService mediaDevice = null != CalvofenSDK.instance() ? CalvofenSDK.mediaDevice() : null;
        CameraCapturerProvider provider = null != mediaDevice ? mediaDevice.getVideoCapturerProvider(MediaStreamType.Camera) : null;
        if (null != provider) {
            provider.changeCaptureFormat(wanted.width, wanted.height, wanted.fps);
            current = wanted;
        }
    }

    /**
     * Starts from DEFAULT and only ever lowers the frame rate and the picture area, so fps never
     * exceeds 30 and the area never exceeds 1280x720.
     */
    static VideoFormat formatFor(String sdp) {
        int width = DEFAULT.width;
        int height = DEFAULT.height;
        int fps = DEFAULT.fps;
        boolean inVideo = false;

        // Splits on both CRLF and LF line endings.
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                // Each m= line opens a new media section; only attributes under a video section
                // count, so an audio section after a video one turns reading off again.
                inVideo = line.startsWith("m=video");
                continue;
            }
            if (!inVideo) continue;

            if (line.startsWith("a=framerate:")) {
                try {
                    // Only lowers the rate: a=framerate:15.5 gives 15, while 60 keeps 30; an
                    // unparsable value is ignored.
                    fps = Math.min(fps, (int) Double.parseDouble(line.substring("a=framerate:".length()).trim()));
                } catch (NumberFormatException ignored) {
                }
            } else if (line.startsWith("a=imageattr:") && line.contains("recv")) {
                // Reads from the first recv onward, so x= and y= of a send part written before it
                // are skipped.
                String recv = line.substring(line.indexOf("recv"));
                int x = attribute(recv, "x=");
                int y = attribute(recv, "y=");
                // Takes the size only when both values are positive and the area is smaller,
                // compared as long to avoid int overflow. For example, x=640,y=360 gives 230400 <
                // 921600, so 640x360 is chosen, while 1920x1080 is ignored. Across several video
                // lines the smallest area wins.
                if (x > 0 && y > 0 && (long) x * y < (long) width * height) {
                    width = x;
                    height = y;
                }
            }
        }
        // Clamps fps to at least 1, because a=framerate:0 or any fraction below 1 truncates to 0.
        return new VideoFormat(width, height, Math.max(1, fps));
    }

    /**
     * Returns the run of digits right after key, or -1 when key is absent or no digit follows it.
     * For example, "x=640,y=360" gives 640 for "x=". A digit run too long for an int also yields
     * -1.
     */
    private static int attribute(String text, String key) {
        int index = text.indexOf(key);
        if (index < 0) return -1;
        int end = index + key.length();
        while (end < text.length() && Character.isDigit(text.charAt(end))) end++;
        try {
            return Integer.parseInt(text.substring(index + key.length(), end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
