// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: the permission helper of the device manager.
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;

/**
 * Holds the context the device manager checks its permissions against.
 */
public class OsPermissionHelper {

    private final Context context;

    public OsPermissionHelper(Context context) {
        this.context = context;
    }
}
