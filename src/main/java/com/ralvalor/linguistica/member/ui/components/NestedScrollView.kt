package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.util.AttributeSet

/**
 * The scrolling container of the segment screen.
 */
class NestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.core.widget.NestedScrollView(context, attrs, defStyle)
