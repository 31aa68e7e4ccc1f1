/*
 * Lists conditions, each with a string resource title and an optional value key. Rules omits the
 * key, so its value is null.
 */
package com.ralvalor.linguistica.member.data

import com.ralvalor.linguistica.member.R

enum class Condition(val title: Int, val value: String? = null) {
    Terms(R.string.condition_terms, "termsViewed"),
    ProfileOrigin(R.string.condition_profile_origin, "profileOriginViewed"),
    Rules(R.string.condition_rules),
    Welcome(R.string.condition_welcome, "welcomeHide")
}
