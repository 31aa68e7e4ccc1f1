/*
 * Typed Parcelable extra lookup. It uses the class-checked call on API 33 and later, and before
 * that the untyped deprecated call with its result cast to T?.
 */
package com.ralvalor.linguistica.member.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable

//region Intent extensions

inline fun <reified T : Parcelable> Intent.getParcelableExtraKtx(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getParcelableExtra(key, T::class.java)
    else ->
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable?>(key)
} as T?

//endregion
