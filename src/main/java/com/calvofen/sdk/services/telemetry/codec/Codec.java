package com.calvofen.sdk.services.telemetry.codec;

import android.media.MediaCodecInfo;

import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import org.webrtc.MediaCodecVideoHelperFactory;

public class Codec {

    /**
     * The codec's name as reported by the platform
     */
    public String name;

    /**
     * Provides mime types
     * In case there are a lot of mimes, only the first one is taken
     */
    public String mime;

    /**
     * defines if codec is encoder
     */
    public boolean encoder;


    /**
     * Only the first mime is kept; a null or empty list leaves mime null.
     */
    public Codec(String name, boolean isEncoder, List<String> mimes) {
        this.name = name;
        encoder = isEncoder;
        mime = Opt.of(mimes).then(mimes1 -> mimes1.size() > 0 ? mimes1.get(0) : null).orNull();
    }

    /**
     * Returns null rather than an empty list when listing fails, so callers must check for null.
     */
    public static List<Codec> list() {
        try {
            List<Codec> list = Map.map(MediaCodecVideoHelperFactory.getCodecs(), codecInfo -> {
                List<MediaCodecInfo.CodecCapabilities> list1 = Map.map(codecInfo.getSupportedTypes(), supportedType -> {
                    return codecInfo.getCapabilitiesForType(supportedType);
                });

                // Types whose capabilities come back null are dropped before mimes are read, so
                // the mime order follows the remaining supported types.
                list1 = com.calvofen.sdk.utils.Map.filter(list1, item -> {
                    return item != null;
                });

                return new Codec(codecInfo.getName()
                        , codecInfo.isEncoder()
                        , Map.map(list1, item -> item.getMimeType()));
            });
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
