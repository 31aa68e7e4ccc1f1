/*
 * Formats one User-Agent string from the device build values and the application details
 * registered for the whole process, and swaps it into a request builder. The registered fields are
 * static and read under the class lock, so each header reflects the latest registration.
 */
package com.calvofen.sdk.authent.user_agent;

import android.os.Build;

import okhttp3.Request;

/**
 * Builds the User-Agent of every SDK request: the SDK version, the Android release, and the host
 * application once it registered itself.
 */
public final class UserAgentHelper {
    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * Null until registerApplicationInformation is called; while it is null the application part
     * is left out of the agent.
     */
    private static String applicationPackage;
    private static String applicationVersion;
    private static long applicationVersionCode;

    private UserAgentHelper() {
    }

    public static synchronized void registerApplicationInformation(String packageName, String version, long versionCode) {
        applicationPackage = packageName;
        applicationVersion = version;
        applicationVersionCode = versionCode;
    }

    public static synchronized String userAgent(String sdkVersionName) {
        // Example: SDK version 3.1, release 13 and model X give "CalvofenSDK/3.1 (Android 13; X)".
        StringBuilder agent = new StringBuilder("CalvofenSDK/").append(sdkVersionName)
                .append(" (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(")");
        // Only the package decides whether this part is added. Package a.b, version 2.0 and code
        // 20 add " a.b/2.0 (20)". A null version leaves nothing after the slash, but the code is
        // still added.
        if (null != applicationPackage) {
            agent.append(" ").append(applicationPackage).append("/")
                    .append(null != applicationVersion ? applicationVersion : "")
                    .append(" (").append(applicationVersionCode).append(")");
        }
        return agent.toString();
    }

    public static Request.Builder setUserAgent(Request.Builder builder, String sdkVersionName) {
        // Removing first leaves exactly one User-Agent header and drops any value set on the
        // builder earlier.
        return builder.removeHeader(HEADER_USER_AGENT).addHeader(HEADER_USER_AGENT, userAgent(sdkVersionName));
    }
}
