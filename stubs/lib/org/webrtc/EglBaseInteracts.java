// Stand-in for the EglBaseInteracts entry point of the maker's WebRTC build, over the served org.webrtc EglBase.
package org.webrtc;

/**
 * Entry point to EGL as the SDK names it. As a sub-interface of EglBase, EglBaseInteracts.Context
 * and EglBaseInteracts.CONFIG_PIXEL_BUFFER are EglBase's own Context type and constant.
 */
public interface EglBaseInteracts extends EglBase {

    /** A new EGL 1.4 context with the given configuration attributes. */
    static EglBase createEgl14(int[] configAttributes) {
        return EglBase.createEgl14(configAttributes);
    }
}
