package com.ralvalor.linguistica.member.ui.strip

import kotlin.time.Duration.Companion.seconds

/**
 * New-content dialog is dismissed or given up after two seconds.
 */
private val newContentDialogTimeout = 2.seconds
