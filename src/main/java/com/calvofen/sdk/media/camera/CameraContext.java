/*
 * Wraps a WebRTC `CameraEnumerator` and tracks a default camera name. At construction the default
 * becomes the front camera, then the back camera, then the first listed device, or null if none is
 * found. Subclasses supply the front and back lookups; enumerator failures are printed and turned
 * into empty or false results.
 */
package com.calvofen.sdk.media.camera;

import org.webrtc.CameraEnumerator;

public abstract class CameraContext<ENUMERATOR extends CameraEnumerator> {

    private ENUMERATOR enumerator;

    private String defaultName = null;

    private CameraContext() {
        //default shadowed constructor
    }

    /**
     * Subclass lookups are called while this constructor runs, so they may only rely on
     * `enumerator`, not on subclass fields.
     */
    CameraContext(ENUMERATOR enumerator) {
        this();

        this.enumerator = enumerator;
        this.defaultName = getFrontCameraName();

        if (null == defaultName) {
            defaultName = getBackCameraName();
        }

        if (null == defaultName) {
            String[] deviceNames = getDevicesName();

            defaultName = deviceNames.length > 0 ? deviceNames[0] : null;
        }
    }

    public abstract String getFrontCameraName();

    public abstract String getBackCameraName();

    /**
     * An `Error` or a null result from the enumerator yields an empty array, so callers can index
     * after checking the length.
     */
    final String[] getDevicesName() {
        try {
            String[] result = enumerator.getDeviceNames();

            if (null != result) return result;
        } catch (Error e) {
            e.printStackTrace();
        }

        return new String[0];
    }

    /**
     * Falls back to the other facing, so asking for the front camera on a device with only a back
     * camera still sets the back one; if neither exists, the previous default stays.
     */
    public void setDefaultCameraFront(boolean front) {
        String name = front ? getFrontCameraName() : getBackCameraName();

        if (null == name) name = getBackCameraName();

        if (null == name) name = getFrontCameraName();

        if (null != name) this.defaultName = name;
    }

    public final boolean isDefaultFrontFacing() {
        return isFrontFacing(defaultName);
    }

    /**
     * Any throwable, for example from a null or unknown name, is printed and treated as not
     * front-facing.
     */
    public final boolean isFrontFacing(String name) {
        try {
            return enumerator.isFrontFacing(name);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    public final String getDefaultName() {
        return this.defaultName;
    }

    final ENUMERATOR getEnumerator() {
        return enumerator;
    }
}
