/*
 * Exposes the stored tooltip colour as one read-write property, with no state of its own.
 */
package com.ralvalor.linguistica.member.ui.options

import androidx.lifecycle.ViewModel
import com.ralvalor.linguistica.member.services.OptionsService
import javax.inject.Inject

/**
 * Reads and stores the tooltip colour chosen in TooltipDialog.
 */
class TooltipDialogViewModel @Inject constructor(
    private val optionsService: OptionsService
) : ViewModel() {

    /**
     * Every get and set goes straight to optionsService, so nothing is cached here.
     */
    var color: Int
        get() = optionsService.tooltipColor
        set(value) {
            optionsService.tooltipColor = value
        }
}
