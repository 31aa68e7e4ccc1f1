/*
 * Abstracts the reads the SDK makes (presence, string, boolean) and hands out an Editor for
 * writes, so another store can take the place of SharedPreferences.
 */
package com.calvofen.sdk.preferences;

import android.content.SharedPreferences;

/**
 * Key-value store behind CalvofenPreferences; an application may install its own.
 */
public interface IPreferencesProvider {
    boolean contains(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    SharedPreferences.Editor edit();
}
