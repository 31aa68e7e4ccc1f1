/*
 * Hosts the navigation screens and keeps phones in portrait until login. Login unlocks
 * orientation. Logout locks it again, navigates to the login destination and resets the playlist
 * cache. A change in the subscription array navigates to the main destination. Every destination
 * change refreshes network state and sets the toolbar's up arrow and visibility. When online, it
 * also checks the subscription and logs out on a 401. The toolbar shows network state and the
 * resumed program's title. A phone-state receiver held by the view model is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.ralvalor.linguistica.member

import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.ralvalor.linguistica.member.data.json.SubscriptionJson
import com.ralvalor.linguistica.member.databinding.ActivityMainBinding
import com.ralvalor.linguistica.member.extensions.isTablet
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseFragment
import com.ralvalor.linguistica.member.ui.common.ProgramFragment
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.util.Resource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainActivityViewModel by viewModels()
    @Inject lateinit var authService: AuthService
    @Inject lateinit var networkService: NetworkService
    @Inject lateinit var playlistCache: PlaylistCache
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is forced only on first creation. A recreated activity keeps whatever
        // orientation it already had.
        if (!resources.isTablet() && savedInstanceState == null) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()
        initObservers()
        initFragmentObservers()

        // The receiver lives in the view model, so onDestroy unregisters the same instance
        // registered here, even after recreation.
        registerReceiver(viewModel.incomingCall, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(viewModel.incomingCall)
    }

    /**
     * The toolbar's up arrow is sent to the back dispatcher, so it acts like system back. Other
     * items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Does nothing unless the current fragment implements RefreshFragment.
     */
    fun refresh() {
        currentFragment {
            if (it is RefreshFragment) {
                it.refresh()
            }
        }
    }

    private fun initObservers() {
        authService.observeLogin(this) {
            if (!resources.isTablet()) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
        // Runs on every destination change, so network state and the subscription check are
        // refreshed on each screen switch.
        navController.addOnDestinationChangedListener { nav, des, _ ->
            networkService.refreshState()
            // The up arrow shows only when there is an entry to go back to, so it is hidden on the
            // first destination.
            supportActionBar?.setDisplayHomeAsUpEnabled(nav.previousBackStackEntry != null)
            // The toolbar is hidden on the launcher, login and landing screens
            binding.toolbar.root.isVisible =
                    des.id !in arrayOf(R.id.fragment_launcher, R.id.fragment_login, R.id.fragment_landing)
            if (networkService.isOnline) {
                launch {
                    authService.checkSubscription().let { resource ->
                        if (resource is Resource.Error && resource.status == 401) {
                            showAuthError(resource.message)
                            authService.logout()
                        }
                    }
                }
            }
        }
        // This local is shared by the logout and subscriber callbacks. Logout clears it, so the
        // first subscription update after the next login only records the array and does not
        // navigate.
        var currentSubs: Array<SubscriptionJson>? = authService.subscriptions
        authService.observeLogout(this) {
            if (!resources.isTablet()) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            navController.safeNavigate(R.id.global_login)
            currentSubs = null
            playlistCache.reset()
        }
        authService.observeSubscriber(this) {
            // Example: a stored array of [A] and a new array of [A, B] differ, so navigation jumps
            // to main. If either array is null, the new value is only recorded.
            if (currentSubs != null && authService.subscriptions != null &&
                !currentSubs.contentEquals(authService.subscriptions)) {
                navController.safeNavigate(R.id.global_main)
            }
            currentSubs = authService.subscriptions
        }
    }

    private fun initFragmentObservers() {
        // The true flag also reports fragments nested in child fragment managers.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                // When a fragment that is not a BaseFragment resumes, the title is left as it was.
                if (fragment !is BaseFragment) {
                    return
                }
                if (fragment is ProgramFragment) {
                    binding.toolbar.programTitle.text = fragment.program.appTitle
                } else {
                    // Non-program screens clear the title, so no stale program name remains.
                    binding.toolbar.programTitle.text = ""
                }
            }
        }, true)
    }

    private fun showAuthError(error: String) {
        Snackbar.make(binding.root, error, Snackbar.LENGTH_SHORT).show()
    }

    private fun initActionBar() {
        val toolbar = binding.toolbar.actionBar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The toolbar icon follows each new network state value.
        networkService.networkState.observe(this) {
            binding.toolbar.networkState.setImageResource(it.icon)
        }
        binding.toolbar.networkState.setOnClickListener {
            // A tap does nothing while the network state has no value yet.
            networkService.networkState.value?.let{
                Snackbar.make(binding.root, it.description, Snackbar.LENGTH_SHORT).apply {
                    // This cast works only when the snackbar is placed inside a CoordinatorLayout.
                    // Centering the snackbar depends on it.
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    params.gravity = Gravity.CENTER
                    view.layoutParams = params
                    show()
                }
            }
        }
    }
}
