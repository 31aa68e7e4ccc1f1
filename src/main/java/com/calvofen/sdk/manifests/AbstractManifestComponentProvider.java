/*
 * Base for content providers that exist only to run library setup when Android attaches them,
 * serving no data themselves. The final attachInfo checks the ProviderInfo, rejects an authority
 * still carrying the default prefix, runs the subclass init hook and only then the framework
 * attach. Subclasses supply the hook, a component name for the error text and the default prefix,
 * and can call initUserAgentInfo to register the host app's package and version.
 */
package com.calvofen.sdk.manifests;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.calvofen.sdk.authent.user_agent.UserAgentHelper;

public abstract class AbstractManifestComponentProvider extends ContentProvider {
    protected abstract void init(Context context, ProviderInfo info);

    protected abstract String getComponentName();

    protected abstract String getDefaultAuthority();

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        // The runtime subclass name fills android:name in the manifest snippet shown when the
        // authority check fails.
        String name = this.getClass().getName();
        if (info == null) throw new NullPointerException(getComponentName() + " ProviderInfo cannot be null.");

        // A missing authority becomes the empty string, which does not start with a non-empty
        // default prefix, so it passes the check.
        String authority = info.authority == null ? "" : info.authority;
        // An authority still beginning with the library's default prefix means the host manifest
        // did not give the provider an app-specific authority; attaching is refused with the
        // manifest snippet to add. For example "com.calvofen.sdk.manifests.x" fails, while
        // "my.app.CalvofenSdkProvider" passes.
        if (authority.startsWith(getDefaultAuthority())) {
            throw new IllegalStateException("Incorrect authority provider. Please set into your AndroidManifest the following provider :\n" +
                    "    <application>\n" +
                    "        <provider\n" +
                    "            android:authorities=\"${applicationId}." + getComponentName() + "\"\n" +
                    "            android:name=\"" + name + "\"" +
                    "            android:enabled=\"true\"\n" +
                    "            android:exported=\"false\" />\n" +
                    "    </application>");
        }

        // The subclass hook runs before super.attachInfo, so setup is done before the framework
        // attach proceeds.
        init(context, info);

        super.attachInfo(context, info);
    }

    /**
     * Registers nothing when the ProviderInfo or its applicationInfo is null. On API 33 and up the
     * PackageInfoFlags overload is used, and from API 28 the long version code is read instead of
     * the int field; if the lookup throws, the stack trace is printed and "" and 0 are registered.
     * The package name passed on comes from applicationInfo, not from the context.
     */
    protected void initUserAgentInfo(Context context, ProviderInfo info) {
        ApplicationInfo ai = null != info ? info.applicationInfo : null;
        if (null != ai) {
            String packageName = context.getPackageName();
            String version = "";
            long versionCode = 0;
            try {
                PackageInfo pi;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    pi = context.getPackageManager().getPackageInfo(packageName, 0);
                } else {
                    pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }
                version = pi.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserAgentHelper.registerApplicationInformation(ai.packageName, version, versionCode);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(
            Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
