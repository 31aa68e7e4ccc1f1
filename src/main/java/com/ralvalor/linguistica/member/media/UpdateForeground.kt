/*
 * Pairs a notification, which may be null, with a flag to stop foreground mode; the flag defaults
 * to false.
 */
package com.ralvalor.linguistica.member.media

import android.app.Notification

class UpdateForeground(val notification: Notification?, val stopForeground: Boolean = false)
