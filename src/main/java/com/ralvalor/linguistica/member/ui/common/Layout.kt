/*
 * Builds a fragment's view from a data binding and layers state views over it. create and
 * createDialog inflate the binding through the supplied function, tie it to the fragment's view
 * lifecycle and run the optional init block. They then wrap the root in a FrameLayout together
 * with a loading view and an error view, and createDialog also stacks a title row above the
 * result. The loading view follows StateViewModel.state; the error view, or an alert popup,
 * follows InfoViewModel.infoMessage.
 */
package com.ralvalor.linguistica.member.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.ViewDialogTitleBinding
import com.ralvalor.linguistica.member.ui.components.ErrorView
import com.ralvalor.linguistica.member.ui.components.LoadingView

/**
 * The data-binding layout of a fragment or dialog. The binding is inflated in create/createDialog
 * and bound to the fragment's view lifecycle; the content is wrapped with a loading view driven by
 * the view model's state and an error view (or a popup) driven by its info messages.
 */
class Layout<T : ViewDataBinding>(
    private val fragment: Fragment,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) {

    /**
     * Replaced on every create or createDialog call; reading it before the first call throws, as
     * lateinit requires.
     */
    lateinit var binding: T
        private set

    private var popup: AlertDialog? = null

    fun create(inflater: LayoutInflater, viewModel: ViewModel?, init: (T.(T) -> Unit)? = null): View =
        wrap(inflater, bind(inflater, init).root, viewModel)

    /**
     * Same as create, with the title row of view_dialog_title above the content.
     */
    fun createDialog(
        inflater: LayoutInflater,
        viewModel: ViewModel?,
        title: DialogTitleModel,
        init: (T.(T) -> Unit)? = null
    ): View {
        val content = wrap(inflater, bind(inflater, init).root, viewModel)
        val titleBinding = ViewDialogTitleBinding.inflate(inflater, null, false)
        titleBinding.lifecycleOwner = fragment.viewLifecycleOwner
        titleBinding.model = title
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBinding.root, LinearLayout.LayoutParams(MATCH, WRAP))
            // Height 0 with weight 1 lets the content take all the height that the title row
            // leaves.
            addView(content, LinearLayout.LayoutParams(MATCH, 0, 1f))
        }
    }

    private fun bind(inflater: LayoutInflater, init: (T.(T) -> Unit)?): T {
        val binding = inflate(inflater, null, false)
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        this.binding = binding
        init?.invoke(binding, binding)
        return binding
    }

    private fun wrap(inflater: LayoutInflater, content: View, viewModel: ViewModel?): View {
        val context = inflater.context
        val owner = fragment.viewLifecycleOwner
        // Hidden until the first state arrives; a view model that is not a StateViewModel leaves
        // it hidden.
        val loading = LoadingView(context).apply { isVisible = false }
        val error = ErrorView(context).apply { isVisible = false }

        (viewModel as? StateViewModel)?.state?.observe(owner) { state ->
            loading.setTransparent(state == ViewModelState.REFRESHING)
            loading.setBlank(state == ViewModelState.BLANK)
            loading.isVisible = state == ViewModelState.BLANK || state.isWorking
        }

        (viewModel as? InfoViewModel)?.let { model ->
            model.infoMessage.observe(owner) { info ->
                popup?.dismiss()
                // Each new message first clears whatever the previous one showed, so this observer
                // keeps at most one popup or error on screen.
                popup = null
                error.reset()
                error.isVisible = false
                when {
                    info == null -> {}
                    // Errors shown in place cover the content until their action runs
                    info is ViewModelError && !info.popup -> {
                        error.setMessage(info.message.get(context))
                        error.setButton(info.button)
                        error.setOnClick { info.callback?.invoke() }
                        error.setOffline(info.status == 666, owner)
                        error.isVisible = true
                    }
                    else -> popup = MaterialAlertDialogBuilder(context)
                        .setMessage(info.message.get(context))
                        .setPositiveButton(info.button ?: R.string.action_ok) { _, _ -> info.callback?.invoke() }
                        .setOnCancelListener { model.clearInfo() }
                        .show()
                }
            }
            // Dismisses the popup when the view lifecycle is destroyed, so the dialog does not
            // outlive the fragment's view.
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    popup?.dismiss()
                    popup = null
                }
            })
        }

        // Because of this order, the error view draws over the loading view, which draws over the
        // content.
        return FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(loading, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(error, FrameLayout.LayoutParams(MATCH, MATCH))
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

fun <T : ViewDataBinding> layoutFrom(
    fragment: Fragment,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
): Layout<T> = Layout(fragment, inflate)

/**
 * Renamed on the JVM because the extension compiles to a static layoutFrom(Fragment, Function3),
 * the same signature as the function above.
 */
@JvmName("fragmentLayoutFrom")
fun <T : ViewDataBinding> Fragment.layoutFrom(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
): Layout<T> = Layout(this, inflate)
