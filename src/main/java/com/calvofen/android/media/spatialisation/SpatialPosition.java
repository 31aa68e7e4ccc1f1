/*
 * Immutable coordinate triple stored as given, without validation; toString lists x, y and z.
 */
package com.calvofen.android.media.spatialisation;

/**
 * A position in the spatial audio environment, in the units of the environment's scale.
 */
public class SpatialPosition {
    public final double x;
    public final double y;
    public final double z;

    public SpatialPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "SpatialPosition{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
