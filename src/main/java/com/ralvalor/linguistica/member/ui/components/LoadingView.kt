/*
 * Loading overlay whose transparent and blank flags are forwarded to the data-binding layout.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ralvalor.linguistica.member.databinding.ViewLoadingBinding

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ViewLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding variable is nullable, so an unset flag reads as false.
     */
    fun isTransparent() = binding.transparent ?: false

    fun setTransparent(value: Boolean) {
        binding.transparent = value
    }

    /**
     * Same default as isTransparent: unset means false.
     */
    fun isBlank() = binding.blank ?: false

    fun setBlank(value: Boolean) {
        binding.blank = value
    }
}
