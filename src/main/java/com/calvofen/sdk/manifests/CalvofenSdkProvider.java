/*
 * Concrete startup provider: on attach it passes the context to CalvofenSDK.setApplication, then
 * registers the app's package and version for the user agent.
 */
package com.calvofen.sdk.manifests;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.calvofen.CalvofenSDK;

public final class CalvofenSdkProvider extends AbstractManifestComponentProvider {

    @Override
    protected void init(Context context, ProviderInfo info) {
        CalvofenSDK.setApplication(context);
        initUserAgentInfo(context, info);
    }

    @Override
    protected String getComponentName() {
        return "CalvofenSdkProvider";
    }

    @Override
    protected String getDefaultAuthority() {
        // The trailing dot limits the rejected prefix to authorities under this package.
        return "com.calvofen.sdk.manifests.";
    }

    @Override
    public boolean onCreate() {
        return true;
    }
}
