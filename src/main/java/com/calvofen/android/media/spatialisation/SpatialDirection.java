/*
 * Immutable rotation triple; the constructor stores the three doubles without any check, and
 * toString prints them for logs.
 */
package com.calvofen.android.media.spatialisation;

/**
 * The direction the local participant faces, as rotations in degrees around the x, y and z axes.
 */
public class SpatialDirection {
    public final double x;
    public final double y;
    public final double z;

    public SpatialDirection(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "SpatialDirection{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
