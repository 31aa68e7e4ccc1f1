/*
 * Marks whether TooltipPopup put the balloon above the tapped point or flipped it below.
 */
package com.ralvalor.linguistica.member.ui.components

enum class TooltipPosition {

    TOP,
    BOTTOM,

}
