package com.ralvalor.linguistica.member.ui.login

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvalor.linguistica.member.databinding.FragmentLoginBinding
import com.ralvalor.linguistica.member.extensions.isPortrait
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.DimensionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Contains all UI for login.
 *
 * This Fragment displays the login input fields.
 * Once an authenticated subscriber is observed through service AuthService,
 * this Fragment navigates to the main.
 *
 */
@AndroidEntryPoint
class LoginFragment: Hilt_LoginFragment() {

    private val viewModel: LoginFragmentViewModel by viewModels()

    @Inject lateinit var authService: AuthService
    @Inject lateinit var dimensionService: DimensionService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentLoginBinding.inflate(inflater, container, false)

        // Bind model properties
        binding.lifecycleOwner = viewLifecycleOwner
        // The binding reads LiveData from the model only while the view lifecycle is active.
        binding.model = viewModel

        // Layout adjustment runs before listeners are attached, so widgets are sized once per view
        // creation.
        adjustLayout(binding)

        targetListeners(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        /* Observe and act on authenticated user */
        authService.observeSubscriber(viewLifecycleOwner) {
            // Navigate to program main
            val direction = LoginFragmentDirections.toMain()
            // The observer is tied to the view lifecycle, so navigation runs only while the view
            // exists and stops once it is destroyed.
            findNavController().safeNavigate(direction)
        }

    }

    /**
     * Provides widget adjustment to screen dimensions.
     *
     * INPUTS:
     * ------
     * - binding: view binding for the page
     */
    private fun adjustLayout(binding: FragmentLoginBinding) {

        // Adjust page title
        adjustTitle(binding.title)

        // Adjust login fields
        adjustInput(binding.emailLayout, binding.email, 4f)
        // The larger divisor keeps password closer to email than email is to the title.
        adjustInput(binding.passwordLayout, binding.password, 8f)

        // Adjust error notification
        adjustError(binding.error)

        // Adjust login button
        adjustLogin(binding.login)

        // Adjust footer
        dimensionService.adjustFooter(binding.landingFooter)

    }

    /**
     * Provides title image adjustment to screen dimensions
     *
     * INPUTS:
     * ------
     * - image: title image widget
     */
    private fun adjustTitle(image: ImageView) {

        // Screen dimensions are treated as dp; toPx converts them with the system display density.
        val screen = dimensionService.screen

        // Adjust Top margin to window height
        val topMarginRatio = if (requireContext().isPortrait) 0.1f else 0f
        val topMargin = screen.height.times(topMarginRatio)

        // Adjust image size to width
        val imageWidth = 0.7.times(screen.min)
        // Fixed height-to-width ratio of the title image, so the height follows the computed width
        // and the image keeps its proportions.
        val imageScaleRatio = 0.21837708f // height to width ratio of the image
        // For example, a screen.min of 400 gives a width of 280 and a height of about 61.
        val imageHeight = imageScaleRatio.times(imageWidth)

        // Apply layout
        val layoutParams = LinearLayout.LayoutParams(imageWidth.toPx, imageHeight.toPx)
        // In landscape the ratio is 0, so the title sits flush at the top.
        layoutParams.topMargin = topMargin.toPx

        image.layoutParams = layoutParams
    }

    /**
     * Provides credentials input widget adjustment to screen dimensions
     *
     * INPUTS:
     * ------
     * - layout: input layout widget
     * - input: input text widget
     * - spaceDivisor: divisor applied to the top margin
     */
    private fun adjustInput(layout: TextInputLayout, input: TextInputEditText, spaceDivisor: Float) {

        // Adjust input text size
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimensionService.messageFontSize)

        val screen = dimensionService.screen

        // Adjust Top margin to window height
        val topMarginRatio = if (requireContext().isPortrait) 0.1f else 0f
        // The divisor spaces the fields unevenly: with a height of 800 in portrait, email gets 80
        // / 4 = 20 and password 80 / 8 = 10.
        val topMargin = screen.height.times(topMarginRatio).div(spaceDivisor)

        // Adjust input widget width
        val width = 0.7.times(screen.min)

        // Apply layout
        val layoutParams = LinearLayout.LayoutParams(width.toPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = topMargin.toPx

        layout.layoutParams = layoutParams
    }

    /**
     * Provides error widget adjustem to screen dimensions
     *
     * INPUTS:
     * ------
     * - error: error notification widget
     */
    private fun adjustError(error: TextView) {

        // Adjust error text size
        error.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimensionService.noteFontSize)

        val screen = dimensionService.screen

        // Adjust Top margin to window height
        val topMarginRatio = if (requireContext().isPortrait) 0.1f else 0.05f
        // Unlike the other widgets, the error keeps a margin in landscape (0.05), halved as well;
        // a height of 800 gives 40 in portrait and 20 in landscape.
        val topMargin = screen.height.times(topMarginRatio).div(2)

        // Adjust error widget width
        val width = 0.7.times(screen.width)

        // Apply layout
        val layoutParams = LinearLayout.LayoutParams(width.toPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        // toPx truncates the margin to a whole number before scaling by density.
        layoutParams.topMargin = topMargin.toPx

        error.layoutParams = layoutParams
    }

    /**
     * Provides login button adjustment to screen dimensions
     *
     * INPUTS:
     * ------
     * - login: login button
     */
    private fun adjustLogin(login: Button) {

        // Adjust text size
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimensionService.messageFontSize)

    }

    /**
     * Targets login listeners for user input.
     *
     * INPUTS:
     * ------
     * - binding: view binding for the page
     */
    private fun targetListeners(binding: FragmentLoginBinding) {

        // Email Listener
        with(binding.email) {

            // Email IME Action Listener
            setOnEditorActionListener { _, actionId, _ ->

                if (actionId == EditorInfo.IME_ACTION_GO) {

                    // Transfer focus to password input
                    binding.password.requestFocusFromTouch()

                    // Returning true consumes the action, so the keyboard does not run its default
                    // handling for it.
                    true

                }
                else
                    false

            }

            // User edition listener
            setOnKeyListener { _, _, _ ->

                // Clear error message
                binding.error.text = ""

                // Returning false leaves the key event unconsumed, so typing still reaches the
                // field; the listener only clears the error.
                false
            }

        }

        // password Listener
        with(binding.password) {

            // Password IME Action Listener
            setOnEditorActionListener { _, actionId, _ ->

                // Clear error message
                binding.error.text = ""

                // The error is cleared for every editor action, before checking for GO.
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    // Hide keyboard
                    val mgr = this@LoginFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    // Context and view are read nullably, since the listener can fire while the
                    // fragment is detaching; if either is missing, nothing is hidden.
                    mgr?.hideSoftInputFromWindow(this@LoginFragment.view?.windowToken, 0)

                    // Login
                    viewModel.login()

                    true

                }
                else
                    false

            }

            // User edition listener
            setOnKeyListener { _, _, _ ->

                // Clear error message
                binding.error.text = ""

                false
            }

        }

        // Hide keyboard while loading
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->

            if (isLoading) {

                // Hide keyboard
                val mgr = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)

                // Hiding needs a window token; with no focused view the keyboard cannot be tied to
                // a window, so the step is skipped.
                val focusedView = activity?.currentFocus

                if (focusedView != null
                    && mgr != null
                ) {
                    // HIDE_NOT_ALWAYS leaves the keyboard open when the user opened it explicitly.
                    mgr.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }

        }

    }

}

// Converts a dp dimension to pixels
private val Double.toPx: Int
    get() = (this.toInt() * Resources.getSystem().displayMetrics.density).toInt()

// Converts a dp dimension to pixels
private val Float.toPx: Int
    get() = (this.toInt() * Resources.getSystem().displayMetrics.density).toInt()
