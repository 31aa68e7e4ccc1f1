/*
 * Runs a live audio room screen: it starts and binds the Dolby service, feeds the service's call
 * state and mic state into the view model, and draws one head per live speaker from the view
 * model's room. Pusher events arrive through the receiver, which updates the view model and
 * repository, mutes heads and can leave the screen. Three countdown timers poll speaker sync,
 * speaking highlights and listener counts while the room runs. onViewCreated starts and binds the
 * service, onResume and onPause register and release the room subscription, and onDestroy cancels
 * the timers and unbinds, stopping the service only when the activity is not changing
 * configuration.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.MainActivityViewModel
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomState
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherEnterEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherStateEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherTalkMutedWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.TimestampJson
import com.ralvalor.linguistica.member.databinding.FragmentRoomLiveBinding
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.services.DolbyService
import com.ralvalor.linguistica.member.services.DolbyState
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.PermissionService
import com.ralvalor.linguistica.member.services.PermissionType
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.services.PusherReceiver
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.components.ProfileHeadView
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.ralvalor.linguistica.member.services.DolbyArgs

@AndroidEntryPoint
class RoomLiveFragment: Hilt_RoomLiveFragment() {

    /**
     * Comes from the navigation arguments, so it stays fixed for the fragment's life; it is used
     * for repository updates and for the Pusher room subscription.
     */
    override val program: Program get() = args.program

    private val args: RoomLiveFragmentArgs by navArgs()
    private val viewModel: RoomLiveFragmentViewModel by viewModels<RoomLiveFragmentViewModel>()
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    private val layout: Layout<FragmentRoomLiveBinding> = layoutFrom(this, FragmentRoomLiveBinding::inflate)

    /**
     * All three timers run for args.room.timeLeft milliseconds and are cancelled in onDestroy.
     */
    private var timer: CountDownTimer? = null
    private var timerSpeaking: CountDownTimer? = null
    private var timerListenerCount: CountDownTimer? = null

    @Inject lateinit var networkService: NetworkService
    @Inject lateinit var permissionService: PermissionService

    /**
     * Holds the first mute-event timestamp seen for each speaker uid; later events older than the
     * stored one are dropped.
     */
    private val timestamps: MutableMap<String,TimestampJson> = mutableMapOf()

    // DOLBY
    private var dolbyService: DolbyService? = null
    /**
     * Handles the binding to DolbyService; the fragment reaches the service only through
     * dolbyService, which is null until this connects.
     */
    private val connection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            this@RoomLiveFragment.dolbyService = (service as DolbyService.DolbyBinder).service
            val dolby = this@RoomLiveFragment.dolbyService!!
            // The token fetch and the MediatorLiveData sources are set up only while the service
            // reports it is not yet initialized.
            if (!dolby.init) {
                launch { dolbyConnectTask() }
                viewModel.callState.addSource(dolby.callState) { viewModel.callState.value = it }
                viewModel.isMicOn.addSource(dolby.isMicOn) {  viewModel.isMicOn.value = it }
            }

            // Mirrors the service mic state onto the user's own head, found by the tag equal to
            // args.uid; a null value counts as muted.
            dolby.isMicOn.observe(viewLifecycleOwner) { on ->
                layout.binding.speakers.children.forEach {
                if (it is ProfileHeadView) {
                    val uid = it.tag as? String
                    if (uid != null && uid == args.uid) {
                        it.setMuted(on != true)
                    }
                }
                }
            }

            dolby.callState.observe(viewLifecycleOwner) {
                if (it == DolbyState.ERROR) {
                    viewModel.popupError("Call Connection Error")
                }
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {
            // Removes the same two sources added in onServiceConnected before the reference is
            // cleared.
            viewModel.callState.removeSource(dolbyService!!.callState)
            viewModel.isMicOn.removeSource(dolbyService!!.isMicOn)
            dolbyService = null
        }

        // Collects the Dolby token flow: Loading shows progress, Result initializes the service
        // with the access token, and Error shows a popup; postReady runs after every emission,
        // whatever its kind.
        private suspend fun dolbyConnectTask() {
            viewModel.roomRepo.getDolbyToken(args.room).collect { res ->
                if (res is Resource.Loading) {
                    viewModel.postLoading(true)
                } else if (res is Resource.Result) {
                    dolbyService?.init(res.value.accessToken)
                } else if (res is Resource.Error) {
                    viewModel.popupError(res)
                }
                viewModel.postReady()
            }
        }
    }

    /**
     * Makes goBack pop the back stack once, even when several events call it.
     */
    private var goingBack: Boolean = false
    private val receiver = object: PusherReceiver {
        override fun event(json: BaseEventJson) {
            // Every event is first applied to the view model and the repository, and only then
            // checked for the kinds handled below.
            viewModel.updateRoom(json)
            viewModel.roomRepo.updateRoom(program, json)
            if (json is PusherStateEventWrapperJson) {
                when (json.stateEvent.roomState) {
                    RoomState.Finished -> {
                        // Only a Finished state for this screen's room closes it; states of other
                        // rooms and other states change nothing.
                        if (json.stateEvent.roomId == args.room.id) {
                            goBack()
                        }
                    }
                    else -> {}
                }
            }

            if (json is PusherEnterEventWrapperJson) {
                // For an enter event on this room while the user may speak, the screen closes if
                // the user is missing from speakersLive and the timeout is positive; a timeout of
                // 30 closes it, while 0 or null keeps it open.
                if (json.room.id == args.room.id && !args.listenerOnly)  {
                    val speaker = json.room.speakersLive.find { it.profile.uid == args.uid }
                    if (speaker == null && viewModel.timeout.value != null && viewModel.timeout.value!! > 0) {
                        goBack()
                    }
                }
            }

            if (json is PusherTalkMutedWrapperJson) {
                // Example: the first event has timestamp 100 and is stored, a later one with 90 is
                // dropped, and one with 120 is applied while the stored value stays 100.
                val ts = timestamps.getOrPut(json.speaker) {
                    json.timestamp
                }
                if (json.timestamp < ts) {
                    return
                }
                layout.binding.speakers.children.forEach {
                    if (it is ProfileHeadView) {
                        val uid = it.tag as? String
                        if (uid != null && uid == json.speaker) {
                            it.setMuted(json.muted)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lambda runs with the new binding as its receiver, so the listeners and observers
        // below are set up once per view creation.
        return layout.create(inflater,viewModel) {
            val binding = this
            binding.model = viewModel

            binding.micMute.setOnClickListener { toggleMic() }
            binding.micUnmute.setOnClickListener { toggleMic() }
            binding.more.setOnClickListener { actionDetail() }
            binding.joinRoom.setOnClickListener { joinRoom() }

            // A size of 0 makes rebuild use WRAP_CONTENT and skip setSize; margins start at 10dp
            // in pixels, so a density of 2.0 gives 20.
            var size = 0
            var margins = (Resources.getSystem().displayMetrics.density * 10).toInt()

            // The closure captures size and margins by reference, so later room updates use the
            // values computed after layout.
            viewModel.room.observe(viewLifecycleOwner) {
                rebuild(binding,size,margins,it!!)
            }

            val container = binding.speakers
            // Before the container is laid out its width is still unknown, so sizing waits for the
            // first layout change; the listener removes itself so this runs only once.
            if (!ViewCompat.isLaidOut(container) || container.isLayoutRequested) {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val containerWidth = layout.binding.speakers.width
                        val (newSize, newMargins) = ProfileHeadView.dynamicSize(containerWidth)
                        size = newSize
                        margins = newMargins
                        // Posting lets the rebuild run after the current layout pass instead of
                        // adding views during it.
                        v.post {
                            viewModel.room.value?.let {
                                rebuild(binding, size, margins, it)
                            }
                        }
                    }
                })
            } else {
                // The container already has a width, so the sizes are computed right away.
                val containerWidth = layout.binding.speakers.width
                val (newSize, newMargins) = ProfileHeadView.dynamicSize(containerWidth)
                size = newSize
                margins = newMargins
                container.post {
                    viewModel.room.value?.let {
                        rebuild(binding, size, margins, it)
                    }
                }
            }
        }
    }

    /**
     * Clears all heads and adds one per speakersLive entry in list order; each head is tagged with
     * the profile uid, which the mute and speaking lookups match against.
     */
    private fun rebuild(binding:FragmentRoomLiveBinding,size:Int,margins:Int,room:RoomJson) {
        binding.speakers.removeAllViews()
        room.speakersLive.forEach {
            val v = ProfileHeadView(requireContext()).apply {
                layoutParams = ViewGroup.MarginLayoutParams(if (size == 0) ViewGroup.LayoutParams.WRAP_CONTENT else size, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Half the margin goes on every side, so neighbouring heads end up one full
                    // margin apart: 20px margins give 10px per side and 20px between heads.
                    setMargins(margins/2,margins/2,margins/2,margins/2)
                }
                setImage(it.profile.displayImage)
                setInitials(it.profile.displayInitials)
                setName(it.profile.displayName)
                // A null muted value shows the head as unmuted.
                setMuted(it.muted == true)

                if (size != 0) {
                    setSize(size)
                }
                tag = it.profile.uid
            }

            binding.speakers.addView(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionService.register(this)
        // The service is started as well as bound, so it can outlive this binding; the DolbyArgs
        // extra carries the room and user settings.
        val dolbyIntent = Intent(activity, DolbyService::class.java).also { intent ->
            intent.putExtra("_dolby_service_args",args.toIntentParcel())
        }
        activity?.startService(dolbyIntent)
        requireContext().bindService(dolbyIntent, connection, Context.BIND_AUTO_CREATE)

        initTimer()
        initTimerSpeaking()
        // The listener count is polled only for l360 rooms that are workshops or allow listeners.
        if (args.l360 && (args.room.type == RoomType.Workshop || args.room.allowListeners)) {
            initListenerCountTimer()
        }

        // Records whether a ringing call turned the mic off, so the return to idle can turn it
        // back on; other phone states change nothing.
        var wasMicOnAfterCall: Boolean = false
        activityViewModel.incomingCall.state.observe(viewLifecycleOwner) { state ->
            if (state == TelephonyManager.EXTRA_STATE_IDLE) {
                if (wasMicOnAfterCall) {
                    if (dolbyService?.isMicOn?.value == false) {
                        toggleMic()
                    }
                }
                dolbyService?.muteOutput(false)
                wasMicOnAfterCall = false
            } else if (state == TelephonyManager.EXTRA_STATE_RINGING) {
                // On ringing, a live mic is switched off and flagged, and call output is muted.
                if (dolbyService?.isMicOn?.value == true) {
                    toggleMic()
                    wasMicOnAfterCall = true
                }
                dolbyService?.muteOutput(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the fragment is resumed; the receiver and room
        // subscription are set here and released in onPause.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel.pusherService.setReceiver(receiver)
        viewModel.pusherService.onResumeRoom(program, args.room.id)
    }

    override fun onPause() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel.pusherService.onPauseRoom(program, args.room.id)
        super.onPause()
    }

    override fun onDestroy() {
        timer?.cancel()
        timerSpeaking?.cancel()
        timerListenerCount?.cancel()

        requireContext().unbindService(connection)
        // On a configuration change the call and service keep running, so only the binding is
        // dropped.
        if (!requireActivity().isChangingConfigurations) {
            dolbyService?.dolbyDisconnect()
            activity?.let {
                it.stopService(Intent(it, DolbyService::class.java))
            }
        }
        super.onDestroy()
    }

    // TIMERS

    private fun initTimer() {
        // Ticks every 5 seconds, so a timeLeft of 60000 gives about 12 ticks; speakers are synced
        // only while the service is live.
        timer = object : CountDownTimer(args.room.timeLeft, 5 * 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (dolbyService?.isLive == true) {
                    viewModel.syncSpeakers()
                }
            }

            override fun onFinish() {
            }
        }

        timer?.start()
    }

    private fun initTimerSpeaking() {
        // Refreshes the speaking highlights every 500 ms while the service is live.
        timerSpeaking = object : CountDownTimer(args.room.timeLeft, 500) {

            override fun onTick(millisUntilFinished: Long) {
                if (dolbyService?.isLive == true) {
                    updateSpeaking()
                }
            }

            override fun onFinish() {
            }
        }
        timerSpeaking?.start()
    }

    private fun initListenerCountTimer() {
        // Polls the listener count every 2 seconds, whether or not the call is live.
        timerListenerCount = object : CountDownTimer(args.room.timeLeft, 2 * 1000) {

            override fun onTick(millisUntilFinished: Long) {
                viewModel.updateListenerCount(requireContext())
            }

            override fun onFinish() {
            }
        }
        timerListenerCount?.start()
    }

    // ACTIONS

    private fun actionDetail() {
        // The detail dialog opens only once a room value has loaded.
        viewModel.room.value?.let {
            val args = RoomDetailDialog.Arguments(program,it)
            childFragmentManager.showDialog(RoomDetailDialog(),args)
        }
    }

    private fun toggleMic() {
        // The mic changes only while the call is CONNECTED; the state that toggleMic returns is
        // reported as muted = !isOn.
        if (dolbyService?.callState?.value == DolbyState.CONNECTED) {
            dolbyService?.let { dolby ->
                val isOn = dolby.toggleMic()
                viewModel.launch {
                    viewModel.muteSpeaker(!isOn)
                }
            }
        }
    }

    private fun joinRoom() {
        val permissions = mapOf(PermissionType.MIC to true)
        // If the mic permission is denied, only an explanation dialog is shown and the room is not
        // joined.
        permissionService.requirePermissions(viewLifecycleOwner, permissions) { allowed ->
            if (allowed) {
                joinRoomTask()
            } else {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.perm_mic_title)
                    .setMessage(R.string.perm_mic_body)
                    .setPositiveButton(R.string.action_ok) { dialog, which -> /* NOOP */ }.show()
            }
        }
    }
    private fun joinRoomTask() {
        // Runs only when no work is in progress and the service is already in a conference;
        // otherwise nothing happens.
        if (viewModel.state.value?.isWorking != true) {
            if (dolbyService?.isInConference() == true) {
                viewModel.postLoading(true)
                // The conference is left first, then the room is joined through the repository,
                // and finally the service joins the returned room.
                dolbyService?.leaveConference()?.then {
                    launch {
                        viewModel.roomRepo.joinRoom(args.room, false).collect { res ->
                            if (res is Resource.Result) {
                                // isListener is set to false before the service join and set back
                                // to true if that join fails; the room value is replaced only on
                                // success.
                                viewModel.isListener.postValue(false)
                                dolbyService?.joinRoom(res.value.room)?.then {
                                    viewModel.room.postValue(res.value.room)
                                    viewModel.postReady()
                                }?.error {
                                    viewModel.isListener.postValue(true)
                                    viewModel.popupError(it.message ?: "")
                                    viewModel.postReady()
                                }
                            } else if (res is Resource.Error) {
                                viewModel.popupError(res)
                                viewModel.postReady()
                            }
                        }
                    }
                }?.error {
                    // A failure to leave the conference stops the join and shows its message.
                    viewModel.popupError(it.message ?: "")
                    viewModel.postReady()
                }
            }
        }
    }

    // DOLBY

    private fun updateSpeaking() {
        // Receives one callback per participant id and updates the head whose tag matches that id.
        dolbyService?.speakingParticipants { id,isSpeaking ->
            layout.binding.speakers.children.forEach {
                if (it is ProfileHeadView) {
                    val uid = it.tag as? String
                    if (uid != null) {
                        var speaking = isSpeaking
                        // the own head is never highlighted while the mic is off
                        if (id == args.uid) {
                            if (dolbyService?.isMicOn?.value == false) {
                                speaking = false
                            }
                        }
                        // The highlight is written only when it changes, which avoids redundant
                        // view updates every 500 ms.
                        if (uid == id && it.isHighlight != speaking) {
                            it.isHighlight = speaking
                        }
                    }
                }
            }
        }
    }

    fun goBack() {
        if (!goingBack) {
            goingBack = true
            findNavController().popBackStack()
        }
    }
}

/**
 * Packs the navigation arguments into the DolbyArgs parcel that the service reads from its start
 * intent.
 */
private fun RoomLiveFragmentArgs.toIntentParcel() =
  DolbyArgs(room, uid, voice, listenerOnly)
