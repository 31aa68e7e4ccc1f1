/*
 * Parses color strings, reordering nine-character "#RRGGBBAA" to "#AARRGGBB", so "#FF000080"
 * becomes "#80FF0000".
 */
package com.ralvalor.linguistica.member.extensions

import android.graphics.Color

/**
 * An empty string throws at get(0); unparseable input throws from Color.parseColor.
 */
fun String.getAsRgbaColor(): Int = when (get(0)) {
        '#' -> when (length) {
            9 -> { //#RRGGBBAA, android parses 8 length string color as AARRGGBB
                val red = substring(1, 7)
                val alpha = substring(7, 9)
                Color.parseColor("#$alpha$red")
            }
            else -> Color.parseColor(this)
        }
        else -> Color.parseColor(this)
    }
