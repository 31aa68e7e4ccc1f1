/*
 * Common Fragment base for the app's screens, adding no behavior of its own.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
