/*
 * Decodes the content at a URI into a Bitmap via the content resolver, returning null when no
 * stream opens.
 */
package com.ralvalor.linguistica.member.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

fun Uri.resolveAsBitmap(context: Context): Bitmap? {
	val stream = context.contentResolver.openInputStream(this) ?: return null
	val bitmap = BitmapFactory.decodeStream(stream)
	stream.close()
	return bitmap
}
