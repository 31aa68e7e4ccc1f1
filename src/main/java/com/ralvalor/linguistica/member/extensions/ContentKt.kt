/*
 * Text helpers that turn an HTML string into a Spanned and remove anchor tags while keeping the
 * text between them.
 */
package com.ralvalor.linguistica.member.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

import androidx.core.text.HtmlCompat

import kotlin.text.RegexOption

//region CharSequence
fun CharSequence.fromHtml(): Spanned {
    val html: Spanned
    html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this.toString())
    }

    return html
}

/**
 * Matches opening and closing a tags in any letter case, so <A href="x">link</a> becomes link.
 */
private val stripUrlRegex = """</?a.*?>""".toRegex(RegexOption.IGNORE_CASE)

fun CharSequence.stripUrls(): CharSequence = this.replace(stripUrlRegex, "")
//endregion
