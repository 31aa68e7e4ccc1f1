/*
 * Base class for operator listings: it fetches the TelephonyManager system service once at
 * construction and leaves carriers() to subclasses.
 */
package com.calvofen.sdk.services.telemetry.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Lists the device's mobile operators.
 */
public abstract class CarrierProvider {
    protected final TelephonyManager telephoneManager;

    public CarrierProvider(Context context) {
        telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public abstract List<CarrierInfo> carriers();
}
