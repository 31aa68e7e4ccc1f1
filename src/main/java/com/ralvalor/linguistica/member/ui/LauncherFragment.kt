/*
 * Launch screen that, on every resume, picks main or login from the logged-in state and navigates
 * there after a 250 ms delay. On API 28 and above it first checks whether the app is
 * background-restricted. If it is, the screen posts a warning notification. On API 26 and above it
 * creates the notification channel first when the channel is missing. The delayed navigation runs
 * through the view's message queue, so it is skipped if no view is posted to or the view is gone
 * when it fires.
 */
package com.ralvalor.linguistica.member.ui

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.AuthService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val NOTIFICATION_CHANNEL = "launcher_channel"
private const val NOTIFICATION_ID = 23455
private val preloadTimeout = 250.toDuration(DurationUnit.MILLISECONDS)

@AndroidEntryPoint
class LauncherFragment : Hilt_LauncherFragment() {
  @Inject lateinit var authService: AuthService

  // This is resolved once on first access. If the fragment had no context at that moment, it stays
  // null for good and notifications are then silently dropped.
  private val notificationManager: NotificationManager? by lazy {
    context?.let { ContextCompat.getSystemService(it, NotificationManager::class.java) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_launcher, container, false)

  override fun onResume() {
    super.onResume()
    val directions = when (authService.isLoggedIn()) {
      true -> LauncherFragmentDirections.toMain()
      else -> LauncherFragmentDirections.toLogin()
    }
    if (SDK_INT >= 28) checkBackgroundActivityRestricted()
    view?.postDelayed({
      // The view is checked again because the fragment may have lost its view during the 250 ms
      // wait.
      if (view != null) findNavController().safeNavigate(directions)
    }, preloadTimeout.inWholeMilliseconds)
  }

  private fun checkBackgroundActivityRestricted() {
    if (context?.let { ContextCompat.getSystemService(it, ActivityManager::class.java) }?.isBackgroundRestricted == true) {
      createWarningNotification(R.string.wn_restrict_title, R.string.wn_restrict_body)
    }
  }

  private fun createWarningNotification(@StringRes titleId: Int, @StringRes bodyId: Int) {
    // On API 26 and above a notification posted to a missing channel is not shown, so the channel
    // is created before notifying.
    if (shouldCreateChannel()) createChannel()
    val notification = NotificationCompat.Builder(requireContext(), NOTIFICATION_CHANNEL).apply {
      setContentTitle(requireContext().getString(titleId))
      setContentText(requireContext().getString(bodyId))
      setSmallIcon(R.drawable.ic_stat_app)
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }.build()
    // Because the ID is fixed, a repeated warning replaces the earlier one instead of stacking.
    notificationManager?.notify(NOTIFICATION_ID, notification)
  }

  // The SDK check comes first because getNotificationChannel exists only from API 26.
  private fun shouldCreateChannel() = SDK_INT >= 26 && !channelExists()
  private fun channelExists() = notificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL) != null

  private fun createChannel() {
    val channel = NotificationChannel(NOTIFICATION_CHANNEL, context?.getString(R.string.wn_channel), IMPORTANCE_DEFAULT).apply {
      description = context?.getString(R.string.player_notifications)
    }
    notificationManager?.createNotificationChannel(channel)
  }
}
