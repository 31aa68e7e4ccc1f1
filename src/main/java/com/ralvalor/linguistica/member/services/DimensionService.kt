/*
 * Gives the screen size in density-independent units and derives font sizes and footer image
 * layout from it. The screen getter reads the display again on every access; messageFontSize,
 * noteFontSize and footerImageSize all read it, so they always use the current screen.
 * adjustFooter is the only public entry that changes a view: it writes the footer size triple into
 * the given ImageView's margin layout params.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvalor.linguistica.member.extensions.getScreen
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class DimensionService @Inject constructor(
    @ApplicationContext private val context: Context
) {
    open val screen: ScreenDim
        get () {
            // On API 30 and above, the pixel size comes from the getScreen extension. Older
            // versions read the default display's metrics. Either way, pixels are divided by
            // density.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val screenSize = context.getScreen()
                val density = context.resources.displayMetrics.density
                ScreenDim(width = (screenSize.width / density), height = (screenSize.height / density))
            } else {
                @Suppress("DEPRECATION")
                (ContextCompat.getSystemService(context, WindowManager::class.java))?.let {
                    val display = it.defaultDisplay
                    val dm = DisplayMetrics()
                    display.getMetrics(dm)
                    val density = dm.density
                    ScreenDim(width = dm.widthPixels / density, height = dm.heightPixels / density)
                } ?: ScreenDim(0f, 0f)
            }
        }

    val messageFontSize: Float
        get () {
            // For example, a screen.min of 400 gives a font size of 18.
            return 0.045f * screen.min
        }

    val noteFontSize: Float
        get () {
            // For example, a screen.min of 400 gives a font size of 14.
            return 0.035f * screen.min
        }

    fun adjustFooter(landingFooter: ImageView) {
        val (width, height, marginBottom) = footerImageSize()
        // The cast throws if the view's params are not MarginLayoutParams.
        val params = landingFooter.layoutParams as ViewGroup.MarginLayoutParams
        params.width = width
        params.height = height
        // Only the bottom margin is kept; the left, top and right margins are reset to zero.
        params.setMargins(0, 0, 0, marginBottom)
        // Assigning the params back is what makes the view request a new layout.
        landingFooter.layoutParams = params
    }

    private fun footerImageSize(): Triple<Int, Int, Int> {
        // Sizes in dp are truncated to whole numbers before converting to pixels.
        val halfMin = screen.min / 2
        val bottom = screen.max * 0.04
        // Example with screen.min 400, screen.max 800 and density 2: halfMin is 200, so width is
        // 400px. Height is 0.13846155 × 200 = 27.69, truncated to 27, giving 54px. The margin is
        // 800 × 0.04 = 32, giving 64px.
        val width = (halfMin.toInt() * Resources.getSystem().displayMetrics.density).toInt()
        val height = ((0.13846155f * halfMin).toInt() * Resources.getSystem().displayMetrics.density).toInt()
        val marginBottom = (bottom.toInt() * Resources.getSystem().displayMetrics.density).toInt()
        return Triple(width, height, marginBottom)
    }
}
