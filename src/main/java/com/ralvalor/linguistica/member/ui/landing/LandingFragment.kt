/*
 * Shows the landing screen: it lists the programs the user subscribes to, opens the home screen
 * for a tapped program, logs out, and shows a message when there are no subscriptions.
 * onCreateView inflates the binding and wires showMessage into it. onViewCreated then sizes text
 * and margins from DimensionService. It also re-renders the list each time AuthService reports a
 * change of subscriber, so it depends on the binding already existing.
 */
package com.ralvalor.linguistica.member.ui.landing

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ralvalor.linguistica.member.databinding.FragmentLandingBinding
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.DimensionService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LandingFragment : Hilt_LandingFragment(), RefreshFragment {
    @Inject
    lateinit var authService: AuthService

    @Inject
    lateinit var dimensionService: DimensionService

    /**
     * Bound into the layout at creation and flipped by the subscriber observer, so the message
     * view updates without touching the binding again.
     */
    private val showMessage = ObservableBoolean(false)

    private val viewModel : LandingFragmentViewModel by viewModels()

    private val layout = layoutFrom(this, FragmentLandingBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layout.create(inflater, viewModel) {
            // The same observable instance is passed, so later set calls in the subscriber
            // callback reach the view.
            it.setNoActiveSubscriptions(showMessage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (layout.binding) {
            adjustLayout(this)
        }

        layout.binding.landingPrograms.onClick = {
            // Only navigate to programs the user is subscribed to.
            if (authService.hasSubscription(it)) {
                // The tapped Program travels as the argument of the to_home action.
                val action = LandingFragmentDirections.toHome(it)
                findNavController().safeNavigate(action)
            }
        }

        layout.binding.landingLogout.setOnClickListener {
            authService.logout()
        }

        // Re-render the subscribed programs whenever the subscriber changes.
        authService.observeSubscriber(this) {
            // Keeps Program.values() order, so programs appear in declaration order; the list is
            // empty when nothing is subscribed.
            val activePrograms = Program.values().filter { program -> authService.hasSubscription(program) }
            layout.binding.landingPrograms.render(dimensionService, activePrograms)

            // True only when the user has no subscriptions, which reveals the message bound in
            // onCreateView.
            showMessage.set(!authService.hasSubscriptions())
        }
    }

    /**
     * Called through RefreshFragment; reloading is left entirely to the view model.
     */
    override fun refresh() {
        viewModel.refresh()
    }

    private fun adjustLayout(binding: FragmentLandingBinding) {
        // Offsets are fractions of the screen height used for the top margin. The no-subscription
        // headline gets a much larger gap (0.3) than the other views (0.04).
        adjustMessageText(binding.landingChoose, 0.04F)
        adjustMessageText(binding.landingSubNone, 0.3F)
        adjustNoteText(binding.landingSubNonePrompt, 0.04F)
        adjustNoteText(binding.landingLogout, 0.04F)
        dimensionService.adjustFooter(binding.landingFooter)
    }

    private fun adjustMessageText(textView: TextView, offset: Float) {
        val (size, vert) = messageSize(offset)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

        // Assumes the parent supplies margin layout params; any other kind throws
        // ClassCastException here. Reassigning the params makes the view lay out again with the
        // new margin.
        val params = textView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, vert, 0, 0)
        textView.layoutParams = params
    }

    private fun adjustNoteText(textView: TextView, offset: Float) {
        val (size, vert) = noteSize(offset)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

        val params = textView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, vert, 0, 0)
        textView.layoutParams = params
    }

    private fun messageSize(offset: Float): Pair<Float, Int> {
        val size = dimensionService.messageFontSize

        // Turn margin from dp back to pixels
        val height = (offset * dimensionService.screen.height).toInt()
        // Example: offset 0.04 and screen height 800 give 32, and density 2.0 turns that into a
        // 64-pixel top margin; both steps truncate toward zero.
        val vert = (height * Resources.getSystem().getDisplayMetrics().density).toInt()

        return Pair(size, vert)
    }

    private fun noteSize(offset: Float): Pair<Float, Int> {
        val size = dimensionService.noteFontSize

        // Turn margin from dp back to pixels
        val height = (offset * dimensionService.screen.height).toInt()
        // Same margin rule as messageSize; only the font size taken from DimensionService differs.
        val vert = (height * Resources.getSystem().getDisplayMetrics().density).toInt()

        return Pair(size, vert)
    }
}
