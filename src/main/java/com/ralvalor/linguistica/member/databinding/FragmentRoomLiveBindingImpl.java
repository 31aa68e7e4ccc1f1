/*
 * Keeps a live-room screen in step with its view model by watching seven LiveData values and
 * turning them into text, colours and visibilities. Each watched value owns one low bit of
 * mDirtyFlags (0x1 isListener, 0x2 callState, 0x4 room, 0x8 listenerCount, 0x10 canJoinAsSpeaker,
 * 0x20 isMicOn, 0x40 timeout), setModel owns 0x80 and invalidateAll owns 0x100. A change sets its
 * bit through onFieldChange or setModel and asks for a rebind. executeBindings then takes and
 * clears the bits, re-reads only the affected values and writes only the views that depend on
 * them. The higher bits are set only on the local copy inside executeBindings, where they choose
 * which dependent branches run.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.json.RoomJson;
import com.ralvalor.linguistica.member.data.json.RoomUserJson;
import com.ralvalor.linguistica.member.services.DolbyState;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel;

import java.util.List;

public class FragmentRoomLiveBindingImpl extends FragmentRoomLiveBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views carry ids but no binding expressions, so they are found by id and mapped
        // to array slots 14 and 15, after the 14 views that carry binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.more, 14);
        sViewsWithIds.put(R.id.speakers, 15);
    }
    /**
     * The root ScrollView from slot 0. The other mboundView fields are bound views that the base
     * class does not expose, and each field is named after its slot.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Looks up 16 views under root, one per slot, and passes the array to the private constructor.
     */
    public FragmentRoomLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of LiveData slots that updateLiveDataRegistration uses,
     * indices 0 to 6. The five cast views become the base class's public fields.
     */
    private FragmentRoomLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.flexbox.FlexboxLayout) bindings[15]
            );
        // Clearing each binding tag stops a later lookup from mapping the same view again. Every
        // bound view is cleared the same way.
        this.joinRoom.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.micMute.setTag(null);
        this.micUnmute.setTag(null);
        // Tags the root with this binding so that it can be found again from the view.
        setRootTag(root);
        // Schedules the first full binding, which is why every view is filled in even before any
        // LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only the invalidate bit, which every mask in executeBindings includes, so all views
        // get recomputed on the next pass. Writing rather than OR-ing drops any bits already
        // pending, which is fine because this bit covers them.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means executeBindings has not yet consumed a change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the same id that setModel passes to notifyPropertyChanged. Any other id is
        // rejected with false so the caller can report an unknown variable.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel Model) {
        // The reference is stored before the bit is set, so the pass that requestRebind schedules
        // reads the new model. Swapping the model does not clear the old registrations here; the
        // next executeBindings re-registers each slot against the new model's LiveData.
        this.mModel = Model;
        synchronized(this) {
            // 0x80 appears in every mask, so a new model recomputes every view.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slot indices passed to updateLiveDataRegistration. Returning
        // true tells the base class that this binding needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsListener((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelCallState((androidx.lifecycle.MediatorLiveData<com.ralvalor.linguistica.member.services.DolbyState>) object, fieldId);
            case 2 :
                return onChangeModelRoom((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomJson>) object, fieldId);
            case 3 :
                return onChangeModelListenerCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelCanJoinAsSpeaker((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelIsMicOn((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelTimeout((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed. Each of the seven handlers sets only its
     * own dirty bit and reports whether it did.
     */
    private boolean onChangeModelIsListener(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsListener, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which feeds the masks for the call-state labels, the call status row and the
     * join button.
     */
    private boolean onChangeModelCallState(androidx.lifecycle.MediatorLiveData<com.ralvalor.linguistica.member.services.DolbyState> ModelCallState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRoom(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomJson> ModelRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelListenerCount(androidx.lifecycle.LiveData<java.lang.String> ModelListenerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which is in mask 0x192, so the join button is recomputed when this value
     * changes.
     */
    private boolean onChangeModelCanJoinAsSpeaker(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCanJoinAsSpeaker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsMicOn(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ModelIsMicOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimeout(androidx.lifecycle.LiveData<java.lang.Long> ModelTimeout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding pass and reads current LiveData values rather than values passed in, so
     * it can be called again at any time and gives the same result for the same state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomLiveFragmentViewModel model = mModel;
        MutableLiveData<Boolean> modelIsListener = null;
        boolean modelIsListenerGetValue = false;
        int listenerVisibility = 0;
        MediatorLiveData<DolbyState> modelCallState = null;
        DolbyState callState = null;
        int errorVisibility = 0;
        int disconnectedVisibility = 0;
        int connectingVisibility = 0;
        boolean callStateIsConnected = false;
        MutableLiveData<RoomJson> modelRoom = null;
        RoomJson room = null;
        List<RoomUserJson> roomSpeakersLive = null;
        String roomTitle = null;
        int roomMaxSpeakers = 0;
        boolean roomAvailableSpeakerSlots = false;
        int speakerSlotsVisibility = 0;
        String speakersLabel = null;
        LiveData<String> modelListenerCount = null;
        String modelListenerCountGetValue = null;
        int listenerCountVisibility = 0;
        MediatorLiveData<Boolean> modelIsMicOn = null;
        boolean modelIsMicOnGetValue = false;
        int micMuteVisibility = 0;
        int micUnmuteVisibility = 0;
        LiveData<Long> modelTimeout = null;
        Long modelTimeoutGetValue = null;
        String timeoutFormat = null;
        int timeoutVisibility = 0;
        boolean timeoutIsEven = false;
        int timeoutColor = 0;
        boolean callStateIsNotConnected = false;
        int callStatusVisibility = 0;
        LiveData<Boolean> modelCanJoinAsSpeaker = null;
        boolean modelCanJoinAsSpeakerGetValue = false;
        int joinRoomVisibility = 0;

        // 0x1ff covers every source bit, so the value-reading blocks run only if something
        // relevant changed.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x183L) != 0) {

                    if (model != null) {
                        modelIsListener = model.isListener();
                    }
                    // Registration happens even when the model is null. Passing null detaches any
                    // earlier observer in that slot, so a previous model's LiveData stops
                    // triggering rebinds.
                    updateLiveDataRegistration(0, modelIsListener);

                    // safeUnbox turns a missing LiveData or a null value into false, so an unset
                    // value counts as not a listener.
                    modelIsListenerGetValue = ViewDataBinding.safeUnbox(modelIsListener != null ? modelIsListener.getValue() : null);
                if((dirtyFlags & 0x181L) != 0) {
                    // These local bits decide the dependent branches that run later: 0x200000 (not
                    // a listener) later triggers the call-status computation for the status row.
                    if(modelIsListenerGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x183L) != 0) {
                    if(modelIsListenerGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // only listeners see this section
                    listenerVisibility = (((dirtyFlags & 0x181L) != 0 && !modelIsListenerGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Entered for call-state, canJoinAsSpeaker, model or full changes, because the join
            // button needs callStateIsConnected even when only canJoinAsSpeaker changed.
            if ((dirtyFlags & 0x192L) != 0) {

                    if (model != null) {
                        modelCallState = model.getCallState();
                    }
                    // Slot 1 is re-registered here and again in the 0x200000 branch with the same
                    // LiveData, so it stays observed whichever path runs.
                    updateLiveDataRegistration(1, modelCallState);

                    if (modelCallState != null) {
                        callState = modelCallState.getValue();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    boolean callStateIsError = callState == DolbyState.ERROR;
                    boolean callStateIsDisconnected = callState == DolbyState.DISCONNECTED;
                    boolean callStateIsConnecting = callState == DolbyState.CONNECTING;
                    if(callStateIsError) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                    if(callStateIsDisconnected) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                    if(callStateIsConnecting) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }

                    errorVisibility = ((callStateIsError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // Disconnected and connecting use INVISIBLE rather than GONE, so their labels
                    // keep their space in the layout, while the error label collapses.
                    disconnectedVisibility = ((callStateIsDisconnected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    connectingVisibility = ((callStateIsConnecting) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                    // A null call state, from a missing model or an unset value, is not CONNECTED,
                    // so the join button stays hidden.
                    callStateIsConnected = (callState) == (DolbyState.CONNECTED);
                if((dirtyFlags & 0x192L) != 0) {
                    if(callStateIsConnected) {
                            // 0x1000000 marks the connected branch. Only then is canJoinAsSpeaker
                            // read and registered below.
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (model != null) {
                        modelRoom = model.getRoom();
                    }
                    updateLiveDataRegistration(2, modelRoom);

                    if (modelRoom != null) {
                        room = modelRoom.getValue();
                    }

                    // With no room, the title stays null, the counts stay 0 and slots-available
                    // stays false, so the empty-slots view is shown.
                    if (room != null) {
                        roomSpeakersLive = room.getSpeakersLive();
                        roomTitle = room.getTitle();
                        roomMaxSpeakers = room.getMaxSpeakers();
                        roomAvailableSpeakerSlots = room.getAvailableSpeakerSlots();
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(roomAvailableSpeakerSlots) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                    // Example: 3 live speakers with a maximum of 5 gives a label formatted from 3
                    // and 5, and a null speaker list counts as 0.
                    int roomSpeakerCount = ((roomSpeakersLive != null) ? (roomSpeakersLive.size()) : (0));
                    // Inverted on purpose: this view is shown only when the room reports no
                    // available speaker slots.
                    speakerSlotsVisibility = ((roomAvailableSpeakerSlots) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        speakersLabel = mboundView12.getResources().getString(R.string.room_speakers_label, roomSpeakerCount, roomMaxSpeakers);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (model != null) {
                        modelListenerCount = model.getListenerCount();
                    }
                    updateLiveDataRegistration(3, modelListenerCount);

                    if (modelListenerCount != null) {
                        modelListenerCountGetValue = modelListenerCount.getValue();
                    }

                    // The count is formatted upstream as a String, so null is the only signal for
                    // hiding it.
                    boolean hasListenerCount = modelListenerCountGetValue != null;
                if((dirtyFlags & 0x188L) != 0) {
                    if(hasListenerCount) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    listenerCountVisibility = ((hasListenerCount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (model != null) {
                        modelIsMicOn = model.isMicOn();
                    }
                    updateLiveDataRegistration(5, modelIsMicOn);

                    // A null value counts as mic off, which shows the unmute control and hides the
                    // mute control.
                    modelIsMicOnGetValue = ViewDataBinding.safeUnbox(modelIsMicOn != null ? modelIsMicOn.getValue() : null);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(modelIsMicOnGetValue) {
                            // Each branch sets two local bits at once, one for each mic control's
                            // visibility choice.
                            dirtyFlags |= 0x10001000L;
                    }
                    else {
                            dirtyFlags |= 0x8000800L;
                    }
                }

                    micUnmuteVisibility = ((modelIsMicOnGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    micMuteVisibility = ((modelIsMicOnGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (model != null) {
                        modelTimeout = model.getTimeout();
                    }
                    updateLiveDataRegistration(6, modelTimeout);

                    if (modelTimeout != null) {
                        modelTimeoutGetValue = modelTimeout.getValue();
                    }
                        // Formatted from the boxed value, so the format receives the original
                        // value, null included, rather than the unboxed 0 used for the colour.
                        timeoutFormat = mboundView13.getResources().getString(R.string.room_timeout, modelTimeoutGetValue);

                    boolean hasTimeout = modelTimeoutGetValue != null;
                    // A null timeout unboxes to 0, which is even, but the view is hidden in that
                    // case anyway.
                    long modelTimeoutUnboxed = ViewDataBinding.safeUnbox(modelTimeoutGetValue);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(hasTimeout) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                    timeoutVisibility = ((hasTimeout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // alternates the colour every second
                    timeoutIsEven = modelTimeoutUnboxed % 2 == 0;
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(timeoutIsEven) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // Example: a timeout of 7 is odd and gives red, while 8 is even and gives
                    // black_n_white.
                    timeoutColor = getColorFromResource(mboundView13, ((timeoutIsEven) ? (R.color.black_n_white) : (R.color.red)));
            }
        }
        // Runs only when the listener block chose the not-a-listener branch, so listeners never
        // compute the call status.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (model != null) {
                    modelCallState = model.getCallState();
                }
                updateLiveDataRegistration(1, modelCallState);

                // A missing LiveData falls back to the local callState, which is still null in
                // that case, and null is not CONNECTED. A missing call state therefore reads as
                // not connected.
                callStateIsNotConnected = ((modelCallState != null) ? (modelCallState.getValue()) : (callState)) != DolbyState.CONNECTED;
            if((dirtyFlags & 0x200000L) != 0) {
                if(callStateIsNotConnected) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // Example: a non-listener with state CONNECTING gets INVISIBLE, and with CONNECTED
                // gets VISIBLE.
                callStatusVisibility = ((callStateIsNotConnected) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Reached only when the call state is CONNECTED, so canJoinAsSpeaker stays registered in
        // slot 4 only while connected, and its changes trigger rebinds only then.
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (model != null) {
                    modelCanJoinAsSpeaker = model.getCanJoinAsSpeaker();
                }
                updateLiveDataRegistration(4, modelCanJoinAsSpeaker);

                modelCanJoinAsSpeakerGetValue = ViewDataBinding.safeUnbox(modelCanJoinAsSpeaker != null ? modelCanJoinAsSpeaker.getValue() : null);
        }
        // Overrides the call-status result for listeners, so a listener's status row is GONE
        // whatever the call state. A non-listener keeps the value from the branch above.
        if ((dirtyFlags & 0x183L) != 0) {
            if (modelIsListenerGetValue) {
                callStatusVisibility = android.view.View.GONE;
            }
        }
        else {
            // 0 is View.VISIBLE. The value is not applied in this case, because the row's write
            // needs the same mask.
            callStatusVisibility = 0;
        }
        if ((dirtyFlags & 0x192L) != 0) {

                // If the call is not connected, canJoinAsSpeaker was never read and is false, so
                // the button shows only for a connected call that allows speakers.
                boolean canJoinRoom = callStateIsConnected && modelCanJoinAsSpeakerGetValue;
            if((dirtyFlags & 0x192L) != 0) {
                if(canJoinRoom) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                joinRoomVisibility = ((canJoinRoom) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each view is written only when one of its inputs is dirty, so unrelated LiveData changes
        // leave it untouched.
        if ((dirtyFlags & 0x192L) != 0) {
            this.joinRoom.setVisibility(joinRoomVisibility);
        }
        // Room changes update the title, the speakers label and the empty-slots view together,
        // because all three come from one RoomJson read.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, roomTitle);
            TextViewBindingAdapter.setText(this.mboundView12, speakersLabel);
            this.mboundView7.setVisibility(speakerSlotsVisibility);
        }
        // The three call-state labels share one mask, so at most one of them is visible for any
        // single state.
        if ((dirtyFlags & 0x182L) != 0) {
            this.mboundView10.setVisibility(errorVisibility);
            this.mboundView8.setVisibility(connectingVisibility);
            this.mboundView9.setVisibility(disconnectedVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, modelListenerCountGetValue);
            this.mboundView11.setVisibility(listenerCountVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, timeoutFormat);
            this.mboundView13.setTextColor(timeoutColor);
            this.mboundView13.setVisibility(timeoutVisibility);
        }
        // Uses the same 0x183 mask as the override above, so callStatusVisibility is always fully
        // computed whenever it is written.
        if ((dirtyFlags & 0x183L) != 0) {
            this.mboundView2.setVisibility(callStatusVisibility);
        }
        // Only isListener, model or full invalidation changes show or hide the listener section.
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView5.setVisibility(listenerVisibility);
        }
        // The two mic controls are always written together with opposite visibilities, so exactly
        // one of them is shown.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.micMute.setVisibility(micMuteVisibility);
            this.micUnmute.setVisibility(micUnmuteVisibility);
        }
    }
    /**
     * The all-ones start value is replaced by invalidateAll in the constructor before the first
     * binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
