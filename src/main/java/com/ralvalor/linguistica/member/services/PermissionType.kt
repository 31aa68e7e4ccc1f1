/*
 * Lists the runtime permissions PermissionService can request, each with its manifest permission
 * string and the title and message string resources.
 */
package com.ralvalor.linguistica.member.services

import android.Manifest
import androidx.annotation.StringRes
import com.ralvalor.linguistica.member.R

enum class PermissionType(val permission: String, @StringRes val title: Int, @StringRes val message: Int) {
    MIC(
        permission = Manifest.permission.RECORD_AUDIO,
        title = R.string.perm_mic_title,
        message = R.string.perm_mic_body,
    ),
    PHONE(
        permission = Manifest.permission.READ_PHONE_STATE,
        title = R.string.perm_phone_title,
        message = R.string.perm_phone_body,
    ),
    /**
     * PermissionService treats BLUETOOTH and NOTIFICATIONS as granted below API 31 and 33, where
     * these permissions do not exist as runtime requests.
     */
    BLUETOOTH(
        permission = Manifest.permission.BLUETOOTH_CONNECT,
        title = R.string.perm_bt_title,
        message = R.string.perm_bt_body,
    ),
    NOTIFICATIONS(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        title = R.string.perm_notifications_title,
        message = R.string.perm_notifications_body,
    ),
    ;
}
