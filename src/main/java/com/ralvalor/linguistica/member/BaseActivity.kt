/*
 * Activity base that acts as a coroutine scope built from TraceScope, cancelled on destroy, and
 * gives subclasses the navigation host with id fragment.
 */
package com.ralvalor.linguistica.member

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.ralvalor.linguistica.member.util.TraceScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

open class BaseActivity : AppCompatActivity(), CoroutineScope by TraceScope() {

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel()
    }

    protected val navController: NavController
        get() = findNavController(R.id.fragment)

    protected fun currentFragment(callback: (Fragment) -> Unit) {
        // The callback runs only when the host and its primary navigation fragment both exist;
        // otherwise nothing happens.
        supportFragmentManager.findFragmentById(R.id.fragment)
                ?.childFragmentManager?.primaryNavigationFragment?.let(callback)
    }
}
