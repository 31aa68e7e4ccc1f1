/*
 * Lists the device's carriers: with READ_PHONE_STATE granted and more than one active subscription
 * it builds one CarrierInfo per subscription, otherwise it falls back to a single entry built from
 * the inherited telephoneManager's SIM data.
 */
package com.calvofen.sdk.services.telemetry.network.carriers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.core.app.ActivityCompat;

import com.calvofen.sdk.services.telemetry.network.CarrierInfo;
import com.calvofen.sdk.services.telemetry.network.CarrierProvider;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarrierProvider16 extends CarrierProvider {
    private final Context application;
    private SubscriptionManager subscriptionManager;

    public CarrierProvider16(Context context) {
        super(context);
        this.application = context;
        subscriptionManager = (SubscriptionManager) application.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    @Override
    public List<CarrierInfo> carriers() {
        // A missing subscription manager or a null list counts as zero subscriptions, and exactly
        // one subscription also takes the fallback.
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && Opt.of(subscriptionManager).then(SubscriptionManager::getActiveSubscriptionInfoList).then(List::size).or(0) > 1) {
            return Map.map(Opt.of(subscriptionManager).then(SubscriptionManager::getActiveSubscriptionInfoList).or(new ArrayList<SubscriptionInfo>()), carrierInfo -> {
                return new CarrierInfo(carrierInfo.getCarrierName(), carrierInfo.getCountryIso(), carrierInfo.getDisplayName());
            });
        }

        // Fallback fields come from the SIM: operator code, country ISO and operator name, in the
        // same order as the per-subscription carrier name, country and display name.
        return Collections.singletonList(new CarrierInfo(telephoneManager.getSimOperator(), telephoneManager.getSimCountryIso(), telephoneManager.getSimOperatorName()));
    }
}
