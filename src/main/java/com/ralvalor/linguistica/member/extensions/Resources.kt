/*
 * Reads the isTablet boolean resource, resolved for the current configuration.
 */
package com.ralvalor.linguistica.member.extensions

import android.content.res.Resources
import com.ralvalor.linguistica.member.R

fun Resources.isTablet() = getBoolean(R.bool.isTablet)
