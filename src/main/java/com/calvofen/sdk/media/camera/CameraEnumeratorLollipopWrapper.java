/*
 * Wraps the WebRTC Camera2 enumerator in a CameraContext and picks the first front or back camera
 * from the names the base class lists.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;

import org.webrtc.Camera2Enumerator;

/**
 * Camera context over the Camera2 API, available from Lollipop on.
 */
public class CameraEnumeratorLollipopWrapper extends CameraContext<Camera2Enumerator> {

    public CameraEnumeratorLollipopWrapper(Context context) {
        super(new Camera2Enumerator(context));
    }

    @Override
    public String getFrontCameraName() {
        for (String name : getDevicesName()) {
            if (isFrontFacing(name)) return name;
        }
        return null;
    }

    @Override
    public String getBackCameraName() {
        for (String name : getDevicesName()) {
            // A back-facing check that throws for one name prints its stack trace, and the loop
            // goes on to the next name. Only this loop catches per name.
            try {
                if (getEnumerator().isBackFacing(name)) return name;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }
}
