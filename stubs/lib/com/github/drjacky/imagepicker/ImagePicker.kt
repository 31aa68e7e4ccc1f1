// Stand-in for the drjacky ImagePicker (the library is not served): builds the system's pick or capture intent,
// asking first which one when both providers are allowed; the crop and size wishes ride along as extras.
package com.github.drjacky.imagepicker

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import com.github.drjacky.imagepicker.constant.ImageProvider

class ImagePicker private constructor(private val activity: Activity) {
    private var crop = false
    private var maxWidth = 0
    private var maxHeight = 0
    private var provider = ImageProvider.BOTH

    fun cropSquare() = apply { crop = true }

    fun maxResultSize(width: Int, height: Int) = apply { maxWidth = width; maxHeight = height }

    fun provider(provider: ImageProvider) = apply { this.provider = provider }

    fun createIntentFromDialog(onResult: (Intent) -> Unit) {
        if (provider != ImageProvider.BOTH) {
            onResult(intentFor(provider))
            return
        }
        val choices = arrayOf(ImageProvider.CAMERA, ImageProvider.GALLERY)
        AlertDialog.Builder(activity)
            .setItems(choices.map { it.name.lowercase().replaceFirstChar(Char::titlecase) }.toTypedArray()) { _, which ->
                onResult(intentFor(choices[which]))
            }
            .show()
    }

    /**
     * This stub returns the system camera or gallery intent directly, so the image comes back
     * uncropped and unscaled. The library's intent opens its own activity, which crops and scales
     * before returning.
     */
    private fun intentFor(provider: ImageProvider): Intent {
        val intent = if (provider == ImageProvider.CAMERA) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                     else Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        return intent.putExtra("crop", crop).putExtra("outputX", maxWidth).putExtra("outputY", maxHeight)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImagePicker(activity)
    }
}
