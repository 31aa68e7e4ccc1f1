/*
 * Backs the options screen with a roaming-audio preference, an options list, and actions for
 * logout, refresh, sharing and tooltip reset. Cancelling a subscription takes two steps: onCancel
 * fetches a pre-cancel response into preCancelState, then actionCancel posts the final response
 * into cancelState, and clearCancel resets both. Network work runs inside launch blocks. Successes
 * are reported through LiveData and failures through the delegated error popup. The program used
 * for every request comes from the home screen's navigation arguments held in the saved state.
 */
package com.ralvalor.linguistica.member.ui.options

import android.app.Application
import android.content.Intent

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.CancelSubJson
import com.ralvalor.linguistica.member.data.json.PreCancelSubJson
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.OptionsService
import com.ralvalor.linguistica.member.services.cleanError
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

class OptionsFragmentViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val authService: AuthService,
  private val context: Application,
  private val apiService: ApiService,
  private val networkService: NetworkService,
  val optionsService: OptionsService
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

  enum class ResultState {
    REFRESHED,
    API700
  }

  /**
   * Reads and writes go straight to optionsService instead of a backing field, so a data binding
   * always sees the stored value.
   */
  val prefRoamingAudio = object : ObservableBoolean() {
    override fun get(): Boolean = optionsService.roamingAudio
    override fun set(value: Boolean) {
      optionsService.roamingAudio = value
    }
  }

  private val _requestState = MutableLiveData<ResultState>()
  val resultState: LiveData<ResultState>
    get() = _requestState.asLiveData()

  private val _preCancelState = MutableLiveData<PreCancelSubJson>()
  val preCancelState: LiveData<PreCancelSubJson>
    get() = _preCancelState

  private val _cancelState = MutableLiveData<CancelSubJson>()
  val cancelState: LiveData<CancelSubJson>
    get() = _cancelState

  private val args = HomeFragmentArgs.fromSavedStateHandle(savedStateHandle)

  /**
   * Rebuilt on every read, so changes to the subscriber or to room access appear the next time the
   * list is read; a null subscriber gives an empty email.
   */
  val options: List<Option>
    get() = getOptionsList(
      context, authService.subscriber?.email.orEmpty(), authService.hasRoomsAccess(args.program)
    )

  fun onLogout() {
    authService.logout()
  }

  fun actionRefresh() {
    // The offline check runs before postLoading, so no loading state is shown for a request that
    // never starts.
    if (networkService.isOffline) {
      popupError(R.string.msg_offline)
      return
    }
    postLoading()
    launch {
      launchRefreshSubs()
    }
  }

  private suspend fun launchRefreshSubs() {
    // Only the Result and Error cases are handled; any other Resource outcome posts nothing.
    val result = authService.query(authService.subscriber?.email.orEmpty())
    if (result is Resource.Result) {
      _requestState.postValue(ResultState.REFRESHED)
    } else if (result is Resource.Error) {
      popupError(result)
    }
  }

  fun onCancel() {
    postLoading(true)
    launch {
      launchPreCancel()
    }
  }

  private suspend fun launchPreCancel() {
    // Clears any earlier response so an older pre-cancel result is not taken for the new one.
    _preCancelState.postValue(null)
    val result = apiService.request<PreCancelSubJson>(args.program, "series/subscription/pre-cancel")
    val resource = result.asResource()
    if (resource is Resource.Result) {
      _preCancelState.postValue(resource.value)
    } else if (resource is Resource.Error) {
      // The server message goes through cleanError before the popup. postReady runs only on
      // failure; after a success, the loading state stays until clearCancel(true) is called.
      popupError(resource.map<PreCancelSubJson> { _, msg, _ -> cleanError(msg) })
      postReady()
    }
  }

  fun actionCancel() {
    postLoading()
    launch {
      launchCancel()
    }
  }

  private suspend fun launchCancel() {
    // Clears any earlier cancel response, as in launchPreCancel.
    _cancelState.postValue(null)
    val result = apiService.request<CancelSubJson>(args.program, "series/subscription/cancel")
    val resource = result.asResource()
    if (resource is Resource.Result) {
      _cancelState.postValue(resource.value)
    } else if (resource is Resource.Error) {
      popupError(resource.map<CancelSubJson> { _, msg, _ -> cleanError(msg) })
      postReady()
    }
  }

  /**
   * Uses setValue rather than postValue, so the call must be made on the main thread, and both
   * values are cleared at once. Passing false leaves the current loading state alone.
   */
  fun clearCancel(clearState: Boolean) {
    _preCancelState.value = null
    _cancelState.value = null
    if (clearState) {
      postReady()
    }
  }

  fun onShare() {
    // The share text is filled with the program's capLanguage and apiTarget.
    val lang = args.program.capLanguage
    val url = args.program.apiTarget
    val sharingIntent = Intent()
    sharingIntent.action = Intent.ACTION_SEND
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(
      Intent.EXTRA_TEXT, context.getString(R.string.share_body, lang, url)
    )
    sharingIntent.putExtra(
      Intent.EXTRA_TITLE, context.getString(R.string.share_title)
    )
    val intent = Intent.createChooser(
      sharingIntent, context.getString(R.string.share_action)
    )
    // This flag is needed because the chooser is started from the Application context and not from
    // an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
  }

  fun onTooltipReset() {
    // The info popup confirms the reset to the user.
    optionsService.resetTooltipColor()
    popupInfo(R.string.text_tooltip_reset)
  }
}
