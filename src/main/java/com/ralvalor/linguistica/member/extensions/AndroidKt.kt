/*
 * Int helpers: dp multiplies by the system display density and truncates the result, and toUri
 * turns a resource id into a resource URI.
 */
package com.ralvalor.linguistica.member.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri

// region Int extensions

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

@Suppress("DEPRECATION")
fun Int.toUri(context: Context): Uri = Uri.Builder()
    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
    .authority(context.resources.getResourcePackageName(this))
    .appendPath(context.resources.getResourceTypeName(this))
    .appendPath(context.resources.getResourceEntryName(this))
    .build()

// endregion
