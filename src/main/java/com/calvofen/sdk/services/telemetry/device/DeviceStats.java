/*
 * A plain telemetry record for one device, with fixed type and version tags plus a caller-supplied
 * user id, metrics and timestamp.
 */
package com.calvofen.sdk.services.telemetry.device;

public class DeviceStats {
    public final String type = "device";
    public final String version = "1.1";
    public long timestamp;
    public String userId;
    public DeviceInformation metrics;

    /**
     * Stamps the current time in milliseconds and leaves userId and metrics null.
     */
    private DeviceStats() {
        this.timestamp = System.currentTimeMillis();
    }

    public DeviceStats(String userId, DeviceInformation stats, long timestamp) {
        this.userId = userId;
        this.metrics = stats;
        this.timestamp = timestamp;
    }
}
