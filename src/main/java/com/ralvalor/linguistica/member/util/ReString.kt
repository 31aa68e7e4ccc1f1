/*
 * Text held either as a literal string or as a string resource id. It is resolved to a String only
 * once a Context is passed to get.
 */
package com.ralvalor.linguistica.member.util

import android.content.Context
import androidx.annotation.StringRes

sealed class ReString {
    abstract fun get(context: Context): String

    class Str(private val str: String) : ReString() {
        override fun get(context: Context) = str
    }

    class Res(@StringRes private val res: Int) : ReString() {
        override fun get(context: Context): String = context.getString(res)
    }
}
