/*
 * Wraps a native handle to a zipped state dump and exposes its size, byte buffer and component
 * name through native calls, each of which is passed the stored handle.
 */
package com.calvofen.android.media.client;

import java.nio.ByteBuffer;

public class ZippedStateDump {
    private long native_source;

    public ZippedStateDump(long native_source) {
        this.native_source = native_source;
    }

    /**
     * Hands the handle to native code and then sets the field to zero, so any later call passes
     * zero to the native methods.
     */
    public void release() {
        releaseNative(native_source);
        this.native_source = 0;
    }

    /**
     * @return the size of the zip file
     */
    public long size() {
        return sizeNative(native_source);
    }

    public ByteBuffer buffer() {
        return pointerToByteBuffer(native_source);
    }

    public String componentName() {
        return componentNameNative(native_source);
    }

    private native long sizeNative(long native_source);
    private native void releaseNative(long native_source);
    private native String componentNameNative(long native_source);
    private native ByteBuffer pointerToByteBuffer(long native_source);
}
