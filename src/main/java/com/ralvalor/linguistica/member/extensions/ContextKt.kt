/*
 * Context helpers for orientation, the app's storage directory, screen size and cached file
 * lookup. nisFilesDir reads the storage option from OptionsService on every access. getCached
 * builds on it by looking in its cache subfolder. On API 30 and later getScreen subtracts
 * navigation-bar and cutout insets; before that it reports raw display metrics.
 */
package com.ralvalor.linguistica.member.extensions

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.core.content.getSystemService

import com.ralvalor.linguistica.member.services.OptionsService
import com.ralvalor.linguistica.member.util.Size

import java.io.File

//region Context
val Context.isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

// The configured storage is looked up and returned, with the internal files dir as default
val Context.nisFilesDir: File
    get() = OptionsService(this).let {
        // storage is 1-based; an index past the available external dirs falls back to filesDir.
        // The result of this expression is returned.
        if (it.storage > 0) getExternalFilesDirs(null).getOrElse(it.storage - 1) {
            filesDir
        }
        else filesDir
    }

@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun Context.getScreen(): Size = getSystemService<WindowManager>()?.let {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val metrics = it.currentWindowMetrics
                // Insets are read ignoring visibility, so hidden bars still reduce the size. For
                // example, 1080x2400 bounds with no side insets and 63 plus 126 vertical insets
                // give 1080x2211.
                val cutoutInsets =
                    metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
                val cutoutWidth = cutoutInsets.left + cutoutInsets.right
                val cutoutHeight = cutoutInsets.top + cutoutInsets.bottom

                Size(metrics.bounds.width() - cutoutWidth, metrics.bounds.height() - cutoutHeight)
            }

            else -> {
                val metrics = DisplayMetrics()
                it.defaultDisplay.getMetrics(metrics)
                Size(metrics.widthPixels, metrics.heightPixels)
            }
        }
    } ?: Size.ZERO

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun Context.getScreenInEdit(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

/**
 * Returns null when filename is null or no such file exists under <nisFilesDir>/cache. Otherwise
 * it returns the existing File.
 */
fun Context.getCached(filename: String?) = filename?.let {
    File(File(nisFilesDir, "cache"), filename).takeIf { f -> f.exists() }
}
//endregion
