/*
 * Keeps SDK settings and the signed-in user's details in one static key-value store. The store is
 * set up by init or supplied through setCustomPreferencesProvider. init must run first: it wraps
 * the "main" SharedPreferences only when no provider exists yet, records the app's version code,
 * and creates a random device id once. Most getters return false or null while no provider is set,
 * and writes made through save are dropped then. onLogout blanks the credentials and the external
 * user fields that getSavedUserInfo reads back.
 */
package com.calvofen.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.utils.DeprecatedSince;

import java.util.UUID;

public class CalvofenPreferences {
    private static final CalvofenLogger Logger = new CalvofenLogger(CalvofenPreferences.class.getSimpleName());
    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String UPLOAD_TOKEN = "upload_token";
    private static final String COOKIE = "cookie";
    private static final String ID = "id";
    private static final String DEFAULT_VIDEO_ON = "default_video_on";
    private static final String DEFAULT_BUILT_IN_SPEAKER_ON = "default_built_in_speaker_on";
    private static final String DEVICE_ID = "device_id";

    private static final String SDK_EXTERNAL_NAME = "SDK_EXTERNAL_NAME";
    private static final String SDK_EXTERNAL_ID = "SDK_INTERNAL_ID";
    private static final String SDK_EXTERNAL_AVATARURL = "SDK_EXTERNAL_AVATARURL";

    /**
     * The one store behind every static method here; it stays null until init or
     * setCustomPreferencesProvider assigns it.
     */
    private static IPreferencesProvider preferences = null;

    private static final String APP_VERSION = "app_version";

    public static void init(Context context) {
        // A provider already set through setCustomPreferencesProvider is kept, so a custom
        // provider must be installed before init to be used. A repeated init reuses the existing
        // store.
        if(null == preferences) {
            SharedPreferences context_preferences = context.getSharedPreferences(
                    "main", Context.MODE_PRIVATE);
            setCustomPreferencesProvider(new SharedPreferencesCacheWrapper(context_preferences));
        }

        // Stays 0 if the package lookup fails, and that 0 is still written below.
        long version = 0;
        try {
            // Android 13 (TIRAMISU) and later take the PackageInfoFlags overload, older releases
            // the int-flag one; both read the long version code through PackageInfoCompat.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = PackageInfoCompat.getLongVersionCode(info);
            } else {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.PackageInfoFlags.of(0));
                version = PackageInfoCompat.getLongVersionCode(info);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Error accessing application version number", e);
        }

        // Rewritten on every init call, so the store always holds the version of the latest
        // launch.
        preferences.edit().putLong(APP_VERSION, version).apply();

        // The id is generated only while the key is absent, so it stays the same across launches;
        // onLogout does not clear it.
        if (null == deviceIdentifier()) {
            save(DEVICE_ID, UUID.randomUUID().toString());
        }
    }

    @Deprecated
    @DeprecatedSince("3.6")
    public static String id() {
        // Returns null rather than a default when the key was never written; after onLogout the
        // key holds "", so this returns "" instead.
        return preferences != null && preferences.contains(ID) ? preferences.getString(ID, null)
                : null;
    }

    public static boolean isDefaultVideoOn() {
        // False both when no provider exists and when the flag was never saved.
        return preferences != null ? preferences.getBoolean(DEFAULT_VIDEO_ON, false) : false;
    }

    public static boolean isDefaultBuiltinSpeakerOn() {
        return preferences != null ? preferences.getBoolean(DEFAULT_BUILT_IN_SPEAKER_ON, false) : false;
    }

    public static void setDefaultVideoOn(boolean default_video_on) {
        save(DEFAULT_VIDEO_ON, default_video_on);
    }

    public static void setDefaultBuiltInSpeakerOn(boolean default_video_on) {
        save(DEFAULT_BUILT_IN_SPEAKER_ON, default_video_on);
    }

    public static void setId(String id) {
        // Same guard as save: without a provider the value is silently dropped.
        if (null != preferences) preferences.edit().putString(ID, id).apply();
    }

    public static String deviceIdentifier() {
        return preferences.getString(DEVICE_ID, null);
    }

    private CalvofenPreferences() {
        //prevent instantiation
    }

    public static void onLogout() {
        Logger.d("onLogout");

        // Credentials and the legacy id are overwritten with empty strings, while the three
        // external user fields are written as null. The device id, the two defaults and the app
        // version are left untouched.
        if (null != preferences) {
            preferences.edit()
                    .putString(LOGIN, "")
                    .putString(PASSWORD, "")
                    .putString(UPLOAD_TOKEN, "")
                    .putString(COOKIE, "")
                    .putString(ID, "")
                    .putString(SDK_EXTERNAL_NAME, null)
                    .putString(SDK_EXTERNAL_ID, null)
                    .putString(SDK_EXTERNAL_AVATARURL, null)
                    .apply();
        }
    }

    public static String getLoginCookie() {
        return preferences.getString(COOKIE, null);
    }

    public static void saveLoginCookie(String cookie) {
        save(COOKIE, cookie);
    }

    /**
     * Only the external id decides the result: with no id stored this returns null, even if a name
     * or avatar remains, and name or avatar may be null in the returned info.
     */
    public static ParticipantInfo getSavedUserInfo() {
        String id = CalvofenPreferences.getSdkExternalId();
        String avatarUrl = CalvofenPreferences.getSdkExternalAvatarurl();
        String name = CalvofenPreferences.getSdkExternalName();

        return id != null ? new ParticipantInfo(name, id, avatarUrl) : null;
    }

    public static String getSdkExternalId() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_ID, null) : null;
    }

    public static String getSdkExternalName() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_NAME, null) : null;
    }

    public static String getSdkExternalAvatarurl() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_AVATARURL, null) : null;
    }

    public static void setExternalName(String name) {
        save(SDK_EXTERNAL_NAME, name);
    }

    public static void setExternalId(String id) {
        save(SDK_EXTERNAL_ID, id);
    }

    public static void setExternalAvatarUrl(String avatar_url) {
        save(SDK_EXTERNAL_AVATARURL, avatar_url);
    }

    public static void setExternalUserInfo(ParticipantInfo participantInfo) {
        // A null argument leaves the stored fields as they are; otherwise each field is written
        // with its own apply, so a null field in participantInfo overwrites the stored value.
        if (participantInfo == null) return;

        setExternalId(participantInfo.getExternalId());
        setExternalAvatarUrl(participantInfo.getAvatarUrl());
        setExternalName(participantInfo.getName());
    }

    /**
     * Writes are silently dropped while no provider is set, so values saved before init are lost.
     */
    private static void save(String key, String value) {
        if (null != preferences) preferences.edit().putString(key, value).apply();
    }

    private static void save(String key, boolean value) {
        if (null != preferences) preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Replaces the store for every later call, and init will not overwrite it. Passing null turns
     * the null-checked methods into no-ops again.
     */
    public static void setCustomPreferencesProvider(IPreferencesProvider preferences) {
        CalvofenPreferences.preferences = preferences;
    }
}
