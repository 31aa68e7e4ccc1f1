/*
 * Shows a non-focusable balloon popup holding the given text next to a tapped point inside an
 * anchor view, and it appears as soon as the object is constructed. The constructor measures the
 * balloon and centres it on the tap. It shifts the balloon sideways to keep it on screen and flips
 * it below the tap when there is no room above. In dark mode the balloon and both arrows are
 * tinted with the given color. A tap on the balloon, a scroll in the anchor's view tree or the end
 * of tooltipTimeout calls dismiss(), which removes every trigger and then runs the registered
 * callbacks.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.PopupBalloonBinding
import com.ralvalor.linguistica.member.extensions.getScreen
import com.ralvalor.linguistica.member.util.Size

/**
 * The offset is the tapped point relative to the anchor's top-left corner, and originOffset lifts
 * the balloon that many extra pixels above that point.
 */
class TooltipPopup(
    private val anchor: View,
    offset: Point,
    originOffset: Int,
    text: String,
    color: Int,
) {

    /**
     * This runnable and the scroll listener below are kept as fields because dismiss() must remove
     * these same instances, and a new function reference would not match them.
     */
    private val runnableDismiss = Runnable(::dismiss)

    private val scrollListenerDismiss = ViewTreeObserver.OnScrollChangedListener(::dismiss)

    private val dismissCallbacks = mutableListOf<() -> Unit>()

    private val popup: PopupWindow

    init {
        // The night bits of uiMode decide dark mode, and the tint block below runs only in that
        // mode.
        val darkMode = anchor.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        val binding = PopupBalloonBinding.inflate(LayoutInflater.from(anchor.context), null, false)
        binding.tooltip.text = text
        binding.position = TooltipPosition.TOP

        if (darkMode) {
            binding.tooltip.setBackgroundColor(color)
            // The app's default tooltip color always gets white text, and any other color gets
            // black or white, whichever contrasts more.
            if (color == ContextCompat.getColor(anchor.context, R.color.tooltip)) {
                binding.tooltip.setTextColor(Color.WHITE)
            } else {
                binding.tooltip.setTextColor(color.contrastColor())
            }
            ImageViewCompat.setImageTintList(binding.arrowTop, ColorStateList.valueOf(color))
            ImageViewCompat.setImageTintList(binding.arrowBottom, ColorStateList.valueOf(color))
        }

        popup = PopupWindow(binding.root, WRAP_CONTENT, WRAP_CONTENT, false)

        val tapPoint = getTapPosition(anchor, offset)
        // The popup has not been laid out yet, so its natural size comes from an unconstrained
        // measure.
        val measuredSize = measureViewSize(binding.root)
        val screenSize = anchor.context.getScreen()
        // showAsDropDown offsets start at the anchor's bottom-left, so -anchor.height moves up to
        // the anchor's top and offset.y moves down to the tap. Subtracting the height then puts
        // the balloon's bottom at the tap, and originOffset raises it further. For example, with
        // offset.x 100 and width 200 the x offset is 0, which centres the balloon on the tap.
        val popupOffset = Size(
            offset.x - measuredSize.width / 2,
            -anchor.height + offset.y - measuredSize.height - originOffset,
        )

        val popupLeftBound = tapPoint.x - (measuredSize.width / 2)
        val popupRightBound = tapPoint.x + (measuredSize.width / 2)
        // Example of the left edge: with a tap at screen x 40 and width 200, the left bound is
        // -60, so the balloon moves right by 60 and the arrow sits 40px in, over the tap.
        if (popupLeftBound < 0) {
            binding.arrowOffsetLeft = tapPoint.x
            popupOffset.x += -popupLeftBound
        } else if (popupRightBound > screenSize.width) {
            binding.arrowOffsetLeft = (measuredSize.width / 2) + (popupRightBound - screenSize.width)
            popupOffset.x -= popupRightBound - screenSize.width
        }

        val popupTopBound = tapPoint.y - measuredSize.height
        // When the balloon would cross the top of the screen, it drops by its own height and
        // switches to the arrow layout for below.
        if (popupTopBound < 0) {
            popupOffset.y += measuredSize.height
            binding.position = TooltipPosition.BOTTOM
        }

        popup.showAsDropDown(anchor, popupOffset.x, popupOffset.y)

        popup.contentView.setOnClickListener { dismiss() }
        anchor.viewTreeObserver.addOnScrollChangedListener(scrollListenerDismiss)
        anchor.postDelayed(runnableDismiss, tooltipTimeout.inWholeMilliseconds)
    }

    /**
     * The callbacks run in the order they were added, each time dismiss() is called.
     */
    fun addDismissCallback(callback: () -> Unit) = dismissCallbacks.add(callback)

    /**
     * Whichever trigger fires first cancels the others: the click listener is cleared, and the
     * scroll listener and the pending timeout are removed before the callbacks run.
     */
    fun dismiss() {
        popup.contentView.setOnClickListener(null)
        popup.dismiss()
        anchor.viewTreeObserver.removeOnScrollChangedListener(scrollListenerDismiss)
        anchor.removeCallbacks(runnableDismiss)
        dismissCallbacks.forEach { it() }
    }

}
