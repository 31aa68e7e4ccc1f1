/*
 * Keeps at most one tooltip popup per view and creates popups only while a lifecycle owner is set.
 * Every assignment to owner, including clearing it, dismisses and forgets all open popups. Each
 * popup removes itself from the map when it is dismissed.
 */
package com.ralvalor.linguistica.member.services

import android.graphics.Point
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ralvalor.linguistica.member.ui.components.TooltipPopup
import kotlin.properties.Delegates

internal object TooltipManager {
  internal val tooltips = mutableMapOf<View, TooltipPopup>()
  private var owner: LifecycleOwner? by Delegates.observable(null) { _, _, _ -> dismissAllTooltips() }

  fun onResume(lifecycleOwner: LifecycleOwner) {
    owner = lifecycleOwner
  }

  fun onPause(lifecycleOwner: LifecycleOwner) {
    // This only clears the owner it was given, so a late pause from an older owner cannot clear a
    // newer one that has already resumed.
    if (owner === lifecycleOwner) owner = null
  }

  fun createTooltip(view: View, offset: Point, originOffset: Int, text: String, color: Int): TooltipPopup? {
    if (owner == null) return null
    dismiss(view)
    return TooltipPopup(view, offset, originOffset, text, color).also {
      it.addDismissCallback { tooltips.remove(view) }
      tooltips[view] = it
    }
  }

  fun dismiss(view: View) {
    tooltips[view]?.dismiss()
  }

  private fun dismissAllTooltips() {
    tooltips.values.toList().forEach { it.dismiss() }
    tooltips.clear()
  }
}
