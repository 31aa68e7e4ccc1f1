/*
 * Immutable per-axis ratio triple, stored without checks, so zero or negative factors pass through
 * unchanged.
 */
package com.calvofen.android.media.spatialisation;

/**
 * How many environment units make one meter along each axis.
 */
public class SpatialScale {
    public final double x;
    public final double y;
    public final double z;

    public SpatialScale(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "SpatialScale{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
