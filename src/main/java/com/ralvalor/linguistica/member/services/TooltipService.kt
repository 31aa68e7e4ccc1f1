/*
 * Lifecycle observer that forwards resume and pause to TooltipManager, so tooltips can be created
 * only while an observed owner is resumed. Its companion exposes creation and dismissal. The file
 * also defines patterns for [bracketed] text and {text=tooltip} markup.
 */
package com.ralvalor.linguistica.member.services

import android.graphics.Point
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralvalor.linguistica.member.ui.components.TooltipPopup

class TooltipService : DefaultLifecycleObserver {
  override fun onResume(owner: LifecycleOwner) {
    TooltipManager.onResume(owner)
  }

  override fun onPause(owner: LifecycleOwner) {
    TooltipManager.onPause(owner)
  }

  companion object {
    fun createTooltip(view: View, offset: Point, originOffset: Int, text: String, color: Int): TooltipPopup? =
      TooltipManager.createTooltip(view, offset, originOffset, text, color)

    fun dismissTooltip(view: View) = TooltipManager.dismiss(view)
  }
}

const val REGEX_CATALOGUE = "\\[(.*?)\\]"
const val REGEX_TOOLTIP = "\\{(.*?)=(.*?)\\}"

/**
 * This keeps only the first group, so "see {cat=gato} here" becomes "see cat here".
 */
fun String.removeTooltips() = replace(REGEX_TOOLTIP.toRegex(), "$1")
