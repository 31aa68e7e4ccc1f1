/*
 * Binds the room-details dialog layout to a RoomDetailDialogViewModel. It fills text and toggles
 * visibility of views from the model's room and sub-level LiveData and from its plain level and
 * listen-only strings. The constructor captures views by slot index from mapBindings and schedules
 * a full bind. setModel, LiveData emissions arriving through onFieldChange, and invalidateAll each
 * set a bit in mDirtyFlags under a lock and request a rebind; executeBindings later takes and
 * clears those bits and recomputes only the view groups whose inputs changed. Bit 0x1 marks the
 * sub-level, 0x2 the room, 0x4 the model and 0x8 a full refresh.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * The superclass receives four views through its constructor, and the remaining sixteen are held
 * here as private mboundView fields named after their slot index.
 */
public class DialogRoomDetailsBindingImpl extends DialogRoomDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression; the speakers view is placed at slot 19
        // of the array built by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.speakers, 19);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.ImageView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public DialogRoomDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, one slot for each captured view, with indices 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogRoomDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields, matching LiveData slots 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[19]
            );
        // Each captured view has its tag cleared once it is stored, because the tag only served to
        // locate it during mapBindings.
        this.addToCalendar.setTag(null);
        this.book.setTag(null);
        this.datetime.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view back to this binding before the first bind is requested.
        setRootTag(root);
        // Schedules the initial bind, replacing the all-ones starting value of mDirtyFlags with
        // 0x8, which executeBindings treats as every input changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing because 0x8 alone already passes every mask tested
                // in executeBindings (0xf, 0xe, 0xd and 0xc), so earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including high bits; executeBindings resets the
            // field to 0 when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted; any other id returns false and leaves the model
        // untouched. A value of the wrong type fails the cast with a ClassCastException.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model reference itself as changed, which passes the 0xe, 0xd and
            // 0xc masks, so every view group is recomputed against the new model.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that property 19 changed, then schedules the rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the sub-level
        // LiveData and 1 is the room LiveData. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSubLevel((androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomMetaJson.BeginnerRoomMetaJson.BeginnerSubLevelMetaJson>) object, fieldId);
            case 1 :
                return onChangeModelRoom((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomJson>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSubLevel(androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomMetaJson.BeginnerRoomMetaJson.BeginnerSubLevelMetaJson> ModelSubLevel, int fieldId) {
        // fieldId 0 is the whole-value change of the LiveData; only in that case is bit 0x1 set
        // and true returned, so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRoom(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomJson> ModelRoom, int fieldId) {
        // Follows the same pattern as the sub-level handler, but sets bit 0x2 for the room.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a change that arrives while this
        // pass runs sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomMetaJson.BeginnerRoomMetaJson.BeginnerSubLevelMetaJson> liveDataGetValueModelSubLevel = null;
        boolean modelRoomBooked = false;
        com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel model = mModel;
        int modelRoomBookedViewVISIBLEViewGONE = 0;
        // Holds the room's duration in minutes, read via getDurationMinutes, and only feeds the
        // duration text of mboundView9.
        int modelRoomType = 0;
        com.ralvalor.linguistica.member.data.RoomType type = null;
        int addToCalendarViewVisible = 0;
        com.ralvalor.linguistica.member.data.json.RoomMetaJson.BeginnerRoomMetaJson.BeginnerSubLevelMetaJson modelSubLevelGetValue = null;
        androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomJson> modelRoom = null;
        int modelRoomMaxSpeakers = 0;
        com.ralvalor.linguistica.member.data.json.RoomJson modelRoomGetValue = null;
        java.lang.String roomFormatDescription = null;
        java.lang.String bookButtonText = null;
        int modelRoomBookedViewGONEViewVISIBLE = 0;
        java.lang.String nRoomsStrListenOnly = null;
        com.ralvalor.linguistica.member.data.RoomState modelRoomState = null;
        int bookVisibility = 0;
        java.lang.String roomInstructions = null;
        java.lang.String roomCategory = null;
        boolean stateNotCreated = false;
        boolean stateNotCreatedOrMyRoom = false;
        java.util.Date roomDatetime = null;
        java.lang.String roomTitle = null;
        boolean beginner = false;
        boolean workshop = false;
        int workshopViewVISIBLEViewGONE = 0;
        int workshopViewGONEViewVISIBLE = 0;
        java.lang.String nRoomsDurationModelRoomDurationMinutes = null;
        java.lang.String subLevelDescription = null;
        java.lang.String nRoomsLevelModelLevel = null;
        java.lang.String nRoomsMaxSpeakersModelRoomMaxSpeakers = null;
        com.ralvalor.linguistica.member.data.RoomLevel modelRoomLevel = null;
        int beginnerViewVISIBLEViewGONE = 0;
        boolean myRoom = false;
        boolean modelRoomBookingFull = false;
        boolean bookingClosed = false;

        // 0xf covers all four input bits, and the inner masks then select groups. For example, a
        // room emission alone (0x2) passes 0xe but fails 0xd and 0xc, so the sub-level
        // description, level and listen-only texts are left as they are.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                // With no model, every derived value keeps its default: null text, false flags and
                // 0 numbers.
                if (model != null) {
                    // read model.subLevel
                    liveDataGetValueModelSubLevel = model.getSubLevel();
                }
                // Moves observation of slot 0 to the model's current sub-level LiveData, so its
                // later emissions arrive in onFieldChange as localFieldId 0.
                updateLiveDataRegistration(0, liveDataGetValueModelSubLevel);


                if (liveDataGetValueModelSubLevel != null) {
                    // read model.subLevel.getValue()
                    modelSubLevelGetValue = liveDataGetValueModelSubLevel.getValue();
                }


                // An unset LiveData value leaves subLevelDescription null, and that null is still
                // passed to setHtml for mboundView8.
                if (modelSubLevelGetValue != null) {
                    // read model.subLevel.getValue().getDescription()
                    subLevelDescription = modelSubLevelGetValue.getDescription();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (model != null) {
                    // read model.room
                    modelRoom = model.getRoom();
                }
                // Registers the room LiveData in slot 1 the same way, so its emissions arrive as
                // localFieldId 1.
                updateLiveDataRegistration(1, modelRoom);


                if (modelRoom != null) {
                    // read model.room.getValue()
                    modelRoomGetValue = modelRoom.getValue();
                }


                // When the room LiveData holds no value, booked and myRoom stay false and state
                // stays null. stateNotCreated below then becomes true, so both the add-to-calendar
                // and book views end up hidden.
                if (modelRoomGetValue != null) {
                    // read model.room.getValue().getBooked()
                    modelRoomBooked = modelRoomGetValue.getBooked();
                    // read model.room.getValue().getFormatDescription()
                    roomFormatDescription = modelRoomGetValue.getFormatDescription();
                    // read model.room.getValue().getType()
                    type = modelRoomGetValue.getType();
                    // read model.room.getValue().getDurationMinutes()
                    modelRoomType = modelRoomGetValue.getDurationMinutes();
                    // read model.room.getValue().getInstructions()
                    roomInstructions = modelRoomGetValue.getInstructions();
                    // read model.room.getValue().getState()
                    modelRoomState = modelRoomGetValue.getState();
                    // read model.room.getValue().getMyRoom()
                    myRoom = modelRoomGetValue.getMyRoom();
                    // read model.room.getValue().getDatetime()
                    roomDatetime = modelRoomGetValue.getDatetime();
                    // read model.room.getValue().getLevel()
                    modelRoomLevel = modelRoomGetValue.getLevel();
                    // read model.room.getValue().getTitle()
                    roomTitle = modelRoomGetValue.getTitle();
                    // read model.room.getValue().getMaxSpeakers()
                    modelRoomMaxSpeakers = modelRoomGetValue.getMaxSpeakers();
                    // read model.room.getValue().getCategory()
                    roomCategory = modelRoomGetValue.getCategory();
                }
                // Records which side of each ternary was taken by setting high bits in the local
                // copy only; these bits never reach mDirtyFlags.
                if((dirtyFlags & 0xeL) != 0) {
                    // A booked room later gets mboundView15 shown, mboundView16 hidden and the
                    // unbook string on mboundView17; an unbooked room gets the reverse.
                    if(modelRoomBooked) {
                            dirtyFlags |= 0x808080L;
                    }
                    else {
                            dirtyFlags |= 0x404040L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    // myRoom is combined later, in stateNotCreatedOrMyRoom, to decide whether
                    // booking is offered.
                    if(myRoom) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read model.room.getValue().getBooked() ? View.VISIBLE : View.GONE
                    modelRoomBookedViewVISIBLEViewGONE = ((modelRoomBooked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.room.getValue().getBooked() ? View.GONE : View.VISIBLE
                    modelRoomBookedViewGONEViewVISIBLE = ((modelRoomBooked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.room.getValue().getBooked() ? @string/room_unbook_room_button : @string/room_book_room_button
                    bookButtonText = ((modelRoomBooked) ? (mboundView17.getResources().getString(R.string.room_unbook_room_button)) : (mboundView17.getResources().getString(R.string.room_book_room_button)));
                    // read model.room.getValue().getType() == RoomType.Workshop
                    workshop = (type) == (com.ralvalor.linguistica.member.data.RoomType.Workshop);
                    // read @string/room_details_duration : model.room.getValue().getDurationMinutes()
                    nRoomsDurationModelRoomDurationMinutes = mboundView9.getResources().getString(R.string.room_details_duration, modelRoomType);
                    // read model.room.getValue().getState() != RoomState.Created
                    stateNotCreated = (modelRoomState) != (com.ralvalor.linguistica.member.data.RoomState.Created);
                    // read model.room.getValue().getLevel() == RoomLevel.Beginner
                    beginner = (modelRoomLevel) == (com.ralvalor.linguistica.member.data.RoomLevel.Beginner);
                    // read @string/room_details_max_speakers : model.room.getValue().getMaxSpeakers()
                    nRoomsMaxSpeakersModelRoomMaxSpeakers = mboundView10.getResources().getString(R.string.room_details_max_speakers, modelRoomMaxSpeakers);
                // The derived values above feed this block. workshop compares type with
                // RoomType.Workshop, so a null type counts as not a workshop. The duration and
                // max-speakers strings pass the raw numbers into format resources; a 45-minute
                // room calls getString(room_details_duration, 45).
                if((dirtyFlags & 0xeL) != 0) {
                    // A workshop shows mboundView1 and mboundView12 and hides mboundView6, 7, 10
                    // and 11; any other type does the opposite.
                    if(workshop) {
                            dirtyFlags |= 0xa0000L;
                    }
                    else {
                            dirtyFlags |= 0x50000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    // addToCalendar is visible only when the state equals RoomState.Created.
                    if(stateNotCreated) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    // mboundView8, which shows the sub-level description, is visible only for
                    // RoomLevel.Beginner, but its text is still refreshed from the sub-level while
                    // it is hidden.
                    if(beginner) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read model.room.getValue().getType() == RoomType.Workshop ? View.VISIBLE : View.GONE
                    workshopViewVISIBLEViewGONE = ((workshop) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.room.getValue().getType() == RoomType.Workshop ? View.GONE : View.VISIBLE
                    workshopViewGONEViewVISIBLE = ((workshop) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.room.getValue().getState() != RoomState.Created ? View.GONE : View.VISIBLE
                    addToCalendarViewVisible = ((stateNotCreated) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.room.getValue().getLevel() == RoomLevel.Beginner ? View.VISIBLE : View.GONE
                    beginnerViewVISIBLEViewGONE = ((beginner) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Level and listen-only come from plain getters rather than LiveData. They therefore
            // refresh only on setModel or invalidateAll (0x4 or 0x8), never on a room or sub-level
            // emission.
            if ((dirtyFlags & 0xcL) != 0) {

                java.lang.String modelLevel = null;
                java.lang.String ModelStrListenOnly = null;
                if (model != null) {
                    // read model.level
                    modelLevel = model.getLevel();
                    // read model.strListenOnly
                    ModelStrListenOnly = model.getStrListenOnly();
                }
                // read @string/room_details_level : model.level
                nRoomsLevelModelLevel = mboundView7.getResources().getString(R.string.room_details_level, modelLevel);
                // read @string/room_details_listening_only : model.strListenOnly
                nRoomsStrListenOnly = mboundView11.getResources().getString(R.string.room_details_listening_only, ModelStrListenOnly);
            }
        }
        // Uses the same room, model and full-refresh mask as above, but runs after that block, so
        // stateNotCreated and myRoom are already final here.
        if ((dirtyFlags & 0xeL) != 0) {
            // read model.room.getValue().getState() != RoomState.Created || model.room.getValue().getMyRoom()
            stateNotCreatedOrMyRoom = stateNotCreated || myRoom;
            // Bit 0x10 marks the case where the room is Created and is not the user's own; that
            // bit gates the bookingFull read below.
            if (stateNotCreatedOrMyRoom) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // the booking-full state is only read when the room is still open and not the user's own
        if ((dirtyFlags & 0x10L) != 0) {
            // Outside that case modelRoomBookingFull stays false, but bookingClosed is already
            // true through stateNotCreatedOrMyRoom, so the result is the same.
            if (modelRoomGetValue != null) {
                // read model.room.getValue().getBookingFull()
                modelRoomBookingFull = modelRoomGetValue.getBookingFull();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Book is hidden when any of three conditions holds: the state is not Created, the
            // room is the user's own, or booking is full. For a Created room that is not the
            // user's own and has bookingFull true, this gives false || false || true, so book is
            // GONE.
            bookingClosed = stateNotCreatedOrMyRoom || modelRoomBookingFull;
            if (bookingClosed) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            bookVisibility = ((bookingClosed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All room-driven views are written together, including those whose value did not change.
        // Values computed without a room are their defaults, so a missing room writes null texts.
        if ((dirtyFlags & 0xeL) != 0) {

            this.addToCalendar.setVisibility(addToCalendarViewVisible);
            this.book.setVisibility(bookVisibility);
            // The date goes through the shared setDate helper, with its third argument passed as
            // null.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setDate(this.datetime, roomDatetime, null);
            this.mboundView1.setVisibility(workshopViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, nRoomsMaxSpeakersModelRoomMaxSpeakers);
            this.mboundView10.setVisibility(workshopViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(workshopViewGONEViewVISIBLE);
            this.mboundView12.setVisibility(workshopViewVISIBLEViewGONE);
            // Instructions go through setHtml rather than plain setText.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView13, roomInstructions);
            this.mboundView15.setVisibility(modelRoomBookedViewVISIBLEViewGONE);
            this.mboundView16.setVisibility(modelRoomBookedViewGONEViewVISIBLE);
            // bookButtonText was resolved from mboundView17's own resources when the booked state
            // was read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, bookButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, roomCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, roomTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, roomFormatDescription);
            // mboundView6 is a plain View, toggled together with the non-workshop group.
            this.mboundView6.setVisibility(workshopViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(workshopViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(beginnerViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, nRoomsDurationModelRoomDurationMinutes);
        }
        // The texts of mboundView11 and mboundView7 are set here, while their visibility follows
        // the workshop rule in the room block, so each view depends on both masks.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, nRoomsStrListenOnly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, nRoomsLevelModelLevel);
        }
        // Only a sub-level change, a model change or a full refresh rewrites mboundView8's
        // content.
        if ((dirtyFlags & 0xdL) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView8, subLevelDescription);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x8 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
