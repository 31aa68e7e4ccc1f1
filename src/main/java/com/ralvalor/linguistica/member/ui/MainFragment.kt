/*
 * Routing step with no layout of its own. On creation it goes straight to the home of the
 * subscribed program when there is exactly one subscription. Otherwise, including when
 * subscriptions is null or empty, it goes to the global landing destination.
 */
package com.ralvalor.linguistica.member.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.AuthService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {
  @Inject lateinit var authService: AuthService

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (authService.subscriptions?.size == 1) {
      val program = authService.subscriptions!![0].program
      findNavController().safeNavigate(MainFragmentDirections.toHome(program))
    }
    else findNavController().safeNavigate(R.id.global_landing)
  }
}
