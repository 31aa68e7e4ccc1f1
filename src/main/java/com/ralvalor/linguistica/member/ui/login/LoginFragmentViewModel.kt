/*
 * Validates the entered email and password, refuses to start when the network service reports
 * offline, then runs the auth service's login inside launch, exposing loading and error LiveData
 * for the screen to observe. Callers set email and password before calling login().
 */
package com.ralvalor.linguistica.member.ui.login

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

class LoginFragmentViewModel @Inject constructor(
        private val context: Application,
        private val authService: AuthService,
        private val networkService: NetworkService
) : ViewModel() {
    var email = ""
    var password = ""
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = _loading
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    fun login() {
        if (!checkLogin())
            return
        if (networkService.isOffline) {
            _error.postValue(context.getString(R.string.net_offline))
            return
        }
        // Loading goes true before launch and back to false at the end of the block, whether or
        // not an error string came back.
        _loading.postValue(true)
        launch(
                coroutine = {
                    val authError = authService.login(email, password)
                    if (authError != null)
                        _error.postValue(authError)
                    _loading.postValue(false)
                }
        )
    }

    /**
     * Checks run in order and only the first failure is posted, so email "abc" with a blank
     * password reports the invalid-email message; success posts null to clear any earlier error.
     */
    private fun checkLogin(): Boolean {
        if (email.isBlank())
            _error.postValue(context.getString(R.string.error_no_email))
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            _error.postValue(context.getString(R.string.error_email_invalid))
        else if (password.isBlank())
            _error.postValue(context.getString(R.string.error_no_password))
        else {
            _error.postValue(null)
            return true
        }
        return false
    }
}
