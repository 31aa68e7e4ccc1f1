/*
 * Typed Bundle getters with reified T supplying the class. On API 33 (Tiramisu) and later they use
 * the class-checked lookups, and before that they fall back to the older untyped deprecated calls.
 */
package com.ralvalor.linguistica.member.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray

import java.io.Serializable

// region Bundle extensions

inline fun <reified T : Parcelable> Bundle.getParcelableKtx(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getParcelable(key, T::class.java)
    else ->
        @Suppress("DEPRECATION")
        getParcelable(key)
    }

/**
 * Before API 33 the untyped result is cast to T?, so a stored value of another type throws
 * ClassCastException at the cast.
 */
inline fun <reified T : Serializable> Bundle.getSerializableKtx(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getSerializable(key, T::class.java)
    else ->
        @Suppress("DEPRECATION")
        getSerializable(key)
    } as T?

inline fun <reified T : Parcelable> Bundle.getSparseParcelableArrayKtx(
    key: String
): SparseArray<T>? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getSparseParcelableArray(key, T::class.java)
    else ->
        @Suppress("DEPRECATION")
        getSparseParcelableArray(key)
}

// endregion
