/*
 * Keeps a fixed SDK version name so any builder can be stamped with the User-Agent; intercept
 * changes the given builder and returns it.
 */
package com.calvofen.sdk.authent.user_agent;

import okhttp3.Request;

/**
 * Puts the SDK's User-Agent on requests.
 */
public class UserAgentInterceptor {
    private final String versionName;

    public UserAgentInterceptor(String versionName) {
        this.versionName = versionName;
    }

    public Request.Builder intercept(Request.Builder builder) {
        return UserAgentHelper.setUserAgent(builder, versionName);
    }
}
