/*
 * Immutable operator description: CharSequence inputs become Strings and null stays null, while
 * countryIso is stored as given.
 */
package com.calvofen.sdk.services.telemetry.network;

/**
 * A mobile operator the device is subscribed to.
 */
public class CarrierInfo {
    public final String carrierName;
    public final String countryIso;
    public final String displayName;

    public CarrierInfo(CharSequence carrierName, String countryIso, CharSequence displayName) {
        this.carrierName = null != carrierName ? carrierName.toString() : null;
        this.countryIso = countryIso;
        this.displayName = null != displayName ? displayName.toString() : null;
    }
}
