/*
 * Keeps the signed-in subscriber and their subscriptions in a LiveJsonPref built over this
 * service's shared preferences, and answers login and access questions from that one value. Both
 * login and checkSubscription go through query, which posts to the subscriptions endpoint and
 * stores the returned AuthJson only when it differs from the current one. Observers registered
 * here fire on changes to that value: non-null for subscriber and login updates, null for logout.
 * The checking flag is shared between query and checkSubscription so that automatic checks do not
 * overlap a running request.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.ApiErrorJson
import com.ralvalor.linguistica.member.data.json.AuthJson
import com.ralvalor.linguistica.member.data.json.RoomsLevel
import com.ralvalor.linguistica.member.data.json.SubscriberJson
import com.ralvalor.linguistica.member.data.json.SubscriptionJson
import com.ralvalor.linguistica.member.data.json.SubscriptionLevel
import com.ralvalor.linguistica.member.util.LiveJsonPref
import com.ralvalor.linguistica.member.util.Resource
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: Lazy<ApiService>,
    private val networkService: NetworkService,
    gson: Gson
) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)

    private val model = LiveJsonPref(
        AuthJson::class, gson, sharedPref, KEY_AUTH_MODEL
    )
    val subscriber: SubscriberJson? get() = model.value?.subscriber
    val subscriptions: Array<SubscriptionJson>? get() = model.value?.subscriptions


    fun observeSubscriber(owner: LifecycleOwner, observer: Observer<Unit>) {
        model.observe(owner) {
            // The observed value is ignored; the observer re-reads model.value and only signals
            // when someone is signed in.
            if (model.value != null) observer.onChanged(Unit)
        }
    }

    fun observeLogin(owner: LifecycleOwner, observer: Observer<Unit>) {
        model.observe(owner) {
            if (model.value != null) observer.onChanged(Unit)
        }
    }

    fun observeLogout(owner: LifecycleOwner, observer: Observer<Unit>) {
        model.observe(owner) {
            // Fires only once the model has been cleared, as logout does.
            if (model.value == null) observer.onChanged(Unit)
        }
    }

    fun isLoggedIn() = subscriber != null

    fun hasSubscriptions() = !subscriptions.isNullOrEmpty()

    fun hasSubscription(program: Program) = subscriptions?.find {
        it.program == program
    } != null

    fun hasContentAccess(program: Program): Boolean = hasAccess(program) {
        it.newsLevel.level == SubscriptionLevel.Content
    }

    /**
     * A subscription without a rooms level counts as no access.
     */
    fun hasRoomsAccess(program: Program): Boolean = hasAccess(program) {
        it.roomsLevel?.level == RoomsLevel.Full
    }

    private fun hasAccess(program: Program, access: (SubscriptionJson) -> Boolean): Boolean =
        subscriptions?.let {
            // Only the first subscription for the program is judged, even if several match.
            val subscription = it.firstOrNull { s -> s.program == program }
            subscription != null && access(subscription)
        } ?: false

    fun logout() {
        model.postValue(null)
    }

    /**
     * Returns null when the request did not fail, otherwise a message for the user.
     */
    suspend fun login(email: String, pass: String): String? =
        when (val result = query(email, pass)) {
            is Resource.Error -> when (result.status) {
                401 -> context.getString(R.string.error_no_account)
                700 -> context.getString(R.string.error_maintenance)
                else -> result.message
            }
            else -> null
        }

    private var checking = false
    suspend fun checkSubscription(force: Boolean = false): Resource<Boolean> {
        // Unless forced, skips the check when nobody is signed in or the subscriber's check
        // interval has not yet passed.
        if (!force && subscriber?.canCheck() != true) return Resource.Result(false)
        if (checking || !networkService.isOnline) return Resource.Result(false)
        // No password is sent, so the request keeps its token.
        return query(subscriber?.email.orEmpty()).let { result ->
            if (result.isMaintenance)
                // Maintenance is reported as a successful check rather than an error.
                Resource.Result(true)
            else result
        }
    }

    suspend fun query(email: String, pass: String? = null): Resource<Boolean> {
        checking = true
        val args = mutableMapOf("email" to email)
        pass?.let { args["password"] = it }
        args["subscription-level"] = true.toString()
        val response = apiService.get().post<AuthJson>(Program.German, "series/subscriptions") {
            params = args
            // A password login is sent without a token.
            noToken = pass != null
        }
        checking = false

        // Posts only a changed model, so observers are not notified for identical responses; the
        // result is built from the response either way.
        val resource = ((response as? ApiResponse.Success)?.let { success ->
            if (success.value != model.value)
                model.postValue(success.value)
        }).let {
            response.asResourceBool()
        }
        return resource
    }

}
