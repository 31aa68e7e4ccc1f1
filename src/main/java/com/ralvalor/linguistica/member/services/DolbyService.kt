package com.ralvalor.linguistica.member.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvofen.CalvofenSDK
import com.calvofen.promise.Promise
import com.calvofen.promise.solve.ThenPromise
import com.calvofen.sdk.authent.token.RefreshTokenCallback
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent
import com.calvofen.sdk.events.v3.MicrophoneStateEvent
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.models.Conference
import com.calvofen.sdk.services.builders.ConferenceCreateOptions
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import com.calvofen.sdk.services.builders.ConferenceListenOptions
import com.calvofen.sdk.services.conference.information.ConferenceStatus
import com.calvofen.sdk.services.media.MicrophoneState
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.extensions.getParcelableExtraKtx
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.util.Resource
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val TAG = "DolbyService"
const val DOLBY_SERVICE_ARGS = "_dolby_service_args"
const val NOTIFICATION_ID = 3921983
const val CHANNEL_ID = "DolbyServiceChannel"

/**
 * Seconds are the remainder after whole minutes, e.g. 125000 ms gives "02m 05s".
 */
private fun formatTime(duration: Long) = String.format(
    "%02dm %02ds",
    TimeUnit.MILLISECONDS.toMinutes(duration),
    TimeUnit.MILLISECONDS.toSeconds(duration) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
)

/**
 * Foreground service that holds the voice call of a live room over the Calvofen SDK. It is
 * started and bound by RoomLiveFragment with [DolbyArgs] under [DOLBY_SERVICE_ARGS]; its
 * notification shows the time left in the room.
 */
@AndroidEntryPoint
class DolbyService : Hilt_DolbyService() {

    inner class DolbyBinder : Binder() {
        val service: DolbyService get() = this@DolbyService
    }

    @Inject
    lateinit var roomRepo: RoomRepo

    private val binder = DolbyBinder()

    private lateinit var room: RoomJson
    private lateinit var args: DolbyArgs
    private var listenerOnly = false

    private var timer: CountDownTimer? = null

    private val _callState = MutableLiveData(DolbyState.CONNECTING)
    private val _isMicOn = MutableLiveData<Boolean>()

    val callState: LiveData<DolbyState> get() = _callState
    val isMicOn: LiveData<Boolean> get() = _isMicOn

    /**
     * True once init(accessToken) has started the SDK session for this service.
     */
    var init: Boolean = false
        private set

    val isLive: Boolean
        get() = CalvofenSDK.conference().isLive

    override fun onCreate() {
        super.onCreate()
        // The first call wins, so the SDK instance is shared by every later service.
        CalvofenSDK.setApplication(applicationContext)
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { readArgs(it) }
        if (timer == null && ::room.isInitialized) {
            val notification = buildNotification()
            // On Android Q and later, the type passed must match the manifest's mediaPlayback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(NOTIFICATION_ID, notification,
                FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            else startForeground(NOTIFICATION_ID, notification)
            startTimer()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        readArgs(intent)
        return binder
    }

    override fun onDestroy() {
        timer?.cancel()
        timer = null
        EventBus.getDefault().unregister(this)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun readArgs(intent: Intent) {
        // The args are taken once; a later start or bind keeps the room that was joined.
        if (::args.isInitialized) return
        intent.getParcelableExtraKtx<DolbyArgs>(DOLBY_SERVICE_ARGS)?.let {
            args = it
            room = it.room
            listenerOnly = it.listenerOnly
        }
    }

    /**
     * Starts the SDK with the room's access token, opens the session as the room's voice identity
     * and joins the room's conference, as a speaker or, for listeners, to listen.
     */
    fun init(accessToken: String) {
        init = true
        _callState.value = DolbyState.CONNECTING
        CalvofenSDK.initialize(accessToken, RefreshTokenCallback { refreshToken() })

        val avatar = (room.speakersLive + room.speakersBooked)
            .find { it.profile.uid == args.uid }?.profile?.displayImage
        CalvofenSDK.session().open(ParticipantInfo(args.voice.externalName, args.uid, avatar))
            .then(ThenPromise<Boolean, Conference> { joinConference() })
            .error {
                Log.e(TAG, "Call connection failed", it)
                _callState.postValue(DolbyState.ERROR)
            }
    }

    /**
     * Called by the SDK on its refresh thread when the token expires or is refused: a new one is
     * asked from the rooms API. Null when none could be had.
     */
    private fun refreshToken(): String? = runBlocking {
        val res = roomRepo.getDolbyToken(room).first { it !is Resource.Loading }
        (res as? Resource.Result)?.value?.accessToken
    }

    private fun joinConference(): Promise<Conference> {
        val conference = CalvofenSDK.conference()
        val options = ConferenceCreateOptions.Builder().setConferenceAlias(args.voice.alias).build()
        // Create returns the conference already open under this alias, if any.
        return conference.create(options).then(ThenPromise<Conference, Conference> {
            if (listenerOnly) conference.listen(ConferenceListenOptions.Builder(it).build())
            else conference.join(ConferenceJoinOptions.Builder(it).build())
        })
    }

    /**
     * Joins the room's conference again as a speaker, after leaving it as a listener.
     */
    fun joinRoom(room: RoomJson): Promise<Conference> {
        this.room = room
        listenerOnly = false
        return joinConference()
    }

    fun leaveConference(): Promise<Boolean> = CalvofenSDK.conference().leave()

    fun isInConference(): Boolean = CalvofenSDK.conference().isInConference

    /**
     * Switches the microphone and returns its new state.
     */
    fun toggleMic(): Boolean {
        val conference = CalvofenSDK.conference()
        if (conference.mute(isMicOn.value == true)) {
            _isMicOn.value = !conference.isMuted()
        }
        return isMicOn.value == true
    }

    fun muteOutput(mute: Boolean) {
        CalvofenSDK.conference().muteOutput(mute)
    }

    /**
     * Reports, for each participant of the conference, its external id (the member's uid) and
     * whether it is speaking now.
     */
    fun speakingParticipants(cb: (id: String, isSpeaking: Boolean) -> Unit) {
        val conference = CalvofenSDK.conference()
        conference.participants.forEach { participant ->
            participant.info?.externalId?.let { cb(it, conference.isSpeaking(participant)) }
        }
    }

    /**
     * Leaves the conference and closes the SDK session.
     */
    fun dolbyDisconnect() {
        timer?.cancel()
        if (init) {
            CalvofenSDK.session().close()
                .error { Log.e(TAG, "Session close failed", it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceStatusUpdatedEvent) {
        when (event.state) {
            ConferenceStatus.CREATING, ConferenceStatus.CREATED, ConferenceStatus.JOINING ->
                _callState.value = DolbyState.CONNECTING
            ConferenceStatus.JOINED -> {
                _isMicOn.value = !listenerOnly && !CalvofenSDK.conference().isMuted()
                _callState.value = DolbyState.CONNECTED
            }
            ConferenceStatus.LEFT, ConferenceStatus.ENDED, ConferenceStatus.DESTROYED ->
                _callState.value = DolbyState.DISCONNECTED
            ConferenceStatus.ERROR -> _callState.value = DolbyState.ERROR
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicrophoneStateEvent) {
        _isMicOn.value = event.microphoneState == MicrophoneState.UNMUTED
    }

    // NOTIFICATION

    private fun startTimer() {
        // Ticks each second until the room's end time; the text is computed from that time.
        timer = object : CountDownTimer(room.timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                notificationManager()?.notify(NOTIFICATION_ID, buildNotification())
            }

            override fun onFinish() {
                notificationManager()?.notify(NOTIFICATION_ID, buildNotification())
            }
        }
        timer?.start()
    }

    private fun notificationManager(): NotificationManager? =
        ContextCompat.getSystemService(this, NotificationManager::class.java)

    private fun buildNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager()?.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager()?.createNotificationChannel(NotificationChannel(
                CHANNEL_ID,
                getString(R.string.text_rooms),
                NotificationManager.IMPORTANCE_LOW
            ))
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(room.title)
            .setContentText(formatTime(room.timeLeft.coerceAtLeast(0)))
            .setSmallIcon(R.drawable.ic_stat_app)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }
}
