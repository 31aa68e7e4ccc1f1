/*
 * Decides when the landing screen is ready by checking the subscription through the auth service,
 * unless the network service reports offline, in which case it goes straight to ready. Error
 * display and retry come from the DefaultErrorViewModel delegate, which is built from the same
 * auth service.
 */
package com.ralvalor.linguistica.member.ui.landing

import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

class LandingFragmentViewModel @Inject constructor(
    private val authService: AuthService,
    private val networkService: NetworkService,
) : BaseViewModel(),
    ErrorViewModel by DefaultErrorViewModel(authService) {

    fun refresh() {
        when {
            networkService.isOffline -> {
                postReady()
            }
            else -> {
                // The loading flag is only set on the online path, because the offline path posts
                // ready at once with no work to wait on.
                postLoading(true)
                launch {
                    authService.checkSubscription(true).let {
                        if (it is Resource.Error<*>) {
                            // The retry lambda calls refresh again, so a retry first re-checks the
                            // offline state.
                            postError(it) {
                                this@LandingFragmentViewModel.refresh()
                            }
                        } else {
                            postReady()
                        }
                    }
                }
            }
        }
    }
}
