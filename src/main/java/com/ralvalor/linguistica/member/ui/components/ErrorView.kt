/*
 * Error panel with a message and an optional action button. setOnClick sets the action that the
 * button runs. When setOffline(true) is called, the view watches NetworkService's state and clicks
 * the button itself as soon as the network reports online, so the action retries automatically.
 * The view holds at most one network observer, which reset or another setOffline call removes.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.ralvalor.linguistica.member.databinding.ViewErrorBinding
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.NetworkState

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_ErrorView(context, attrs, defStyle) {

    @Inject
    lateinit var networkService: NetworkService

    /**
     * Inflated and attached to this view immediately.
     */
    private val binding: ViewErrorBinding =
        ViewErrorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so the same observer can later be removed from networkState.
     */
    private var observer: Observer<NetworkState>? = null

    fun getMessage() = binding.message.text

    fun setMessage(message: CharSequence?) {
        binding.message.text = message
    }

    fun setOnClick(callback: () -> Unit) {
        binding.button.setOnClickListener {
            callback()
        }
    }

    /**
     * A null resource hides the button and removes it from layout.
     */
    fun setButton(@StringRes resId: Int?) {
        if (resId != null) {
            binding.button.setText(resId)
            binding.button.isVisible = true
        } else {
            binding.button.isGone = true
        }
    }

    /**
     * Call when reusing the view so a stale action or network observer doesn't fire.
     */
    fun reset() {
        binding.button.setOnClickListener(null)
        removeObserver()
    }

    fun setOffline(offline: Boolean, viewLifecycleOwner: LifecycleOwner) {
        // Drops any earlier observer so repeated calls don't stack clicks.
        removeObserver()
        if (offline) {
            val observer = Observer<NetworkState> {
                if (it.isOnline()) {
                    // LiveData delivers the current value once the owner is active, so if the
                    // network is already online this clicks at once.
                    binding.button.performClick()
                }
            }
            this.observer = observer
            // Bound to the owner's lifecycle, so it also stops when that lifecycle is destroyed.
            networkService.networkState.observe(viewLifecycleOwner, observer)
        }
    }

    private fun removeObserver() {
        observer?.also {
            networkService.networkState.removeObserver(it)
        }
        observer = null
    }
}
