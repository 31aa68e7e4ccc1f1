/*
 * Routes navigation through one guard that swallows the IllegalArgumentException NavController
 * throws when an action or destination can't be reached from the current one.
 */
package com.ralvalor.linguistica.member.extensions

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(navDirections: NavDirections) = safeNavigate {
	navigate(navDirections)
}

fun NavController.safeNavigate(destination: Int) = safeNavigate {
	navigate(destination)
}

private fun safeNavigate(call: () -> Unit) {
	try {
		call()
	} catch (e: IllegalArgumentException) {
		Log.w("NavController", "Multiple navigation attempts handled.")
	}
}
