/*
 * Holds a two-second Duration built with kotlin.time as a package-level value.
 */
package com.ralvalor.linguistica.member.ui.home

import kotlin.time.DurationUnit
import kotlin.time.toDuration

val newContentDialogTimeout = 2.toDuration(DurationUnit.SECONDS)
