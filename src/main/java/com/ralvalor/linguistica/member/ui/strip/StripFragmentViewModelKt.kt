/*
 * Minimum interval between staleness checks of the loaded strips.
 */
@file:JvmName("StripFragmentViewModelKt")

package com.ralvalor.linguistica.member.ui.strip

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal val fingerprintTimeout = 30.toDuration(DurationUnit.SECONDS)
