/*
 * Immutable triple with no range checks, so any double is kept, including angles out of range or a
 * negative distance; toString prints all three values for logging.
 */
package com.calvofen.android.media.spatialisation;

/**
 * A participant's position relative to the listener: azimuth and elevation in degrees, distance in
 * meters.
 */
public class PolarPosition {
    public final double azimuth;
    public final double elevation;
    public final double distance;

    public PolarPosition(double azimuth, double elevation, double distance) {
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "PolarPosition{azimuth=" + azimuth + ", elevation=" + elevation + ", distance=" + distance + '}';
    }
}
