/*
 * Lists the language programs and derives each one's display title and its API and room hosts.
 * HostSetting overrides take priority; otherwise BuildConfig.PRODUCTION picks the live or the test
 * host.
 */
package com.ralvalor.linguistica.member.services

import com.ralvalor.linguistica.member.BuildConfig
import com.ralvalor.linguistica.member.R
import java.util.Locale

enum class Program(val short: String,
                   val language: String,
                   val icon: Int,
                   val path: String = "") {

    French("nsf",
           "french",
           R.drawable.icon_french),

    German("nsg",
           "german",
           R.drawable.icon_german),

    Italian("nsi",
            "italian",
            R.drawable.icon_italian),

    Spanish("nsss",
            "spanish",
            R.drawable.icon_spanish),

    Latino("nssl",
            "spanish",
            R.drawable.icon_latino,
            "/latino");

    /**
     * Uppercases only the first letter, and Locale.ROOT keeps the device locale from changing the
     * result: "french" becomes "French".
     */
    val capLanguage = language.replaceFirstChar { char ->
        if (char.isLowerCase()) {
            char.titlecase(Locale.ROOT)
        } else {
            char.toString()
        }
    }

    val appTitle = "News in Slow $capLanguage"


    /**
     * This is recomputed on every read, so later HostSetting changes take effect. For French, an
     * override of "x" gives "x/nsf".
     */
    val apiTarget: String
        get() = HostSetting.api?.let { "$it/$short" } ?: when (BuildConfig.PRODUCTION) {
            true -> "https://www.newsinslow${language}.com$path"
            // Test hosts are named after the first three letters of the short code
            false -> "https://${short.substring(0, 3)}.test-l360.com$path"
        }

    val apiRoomTarget: String
        get() = HostSetting.rooms ?: when (BuildConfig.PRODUCTION) {
            true -> "https://rooms.newsinslow.com"
            false -> "https://rooms.test-l360.com"
        }
}
