// Stand-in for MediaCodecVideoHelperFactory of the maker's WebRTC build: the device's video codecs.
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class MediaCodecVideoHelperFactory {

    private MediaCodecVideoHelperFactory() {
    }

    /** The platform's codecs (encoders and decoders) that handle at least one video type. */
    public static List<MediaCodecInfo> getCodecs() {
        List<MediaCodecInfo> codecs = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                if (type.startsWith("video/")) {
                    codecs.add(info);
                    break;
                }
            }
        }
        return codecs;
    }
}
