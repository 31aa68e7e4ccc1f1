/*
 * Turns a RoomJson and an edit Boolean into the text and visibility of one room card. Each setter
 * stores its value, sets a dirty bit and requests a rebind, and executeBindings then derives every
 * view from one snapshot of both values. Bit 0x1 stands for edit, 0x2 for room and 0x4 for a full
 * refresh, and each group of views is touched only when its bit, or 0x4, is set. Nothing is
 * observed, so a RoomJson that changes in place shows the change only after setRoom is called
 * again or invalidateAll runs.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for view_room_item, one room card of the room lists. The room fills the date, title,
 * description and state label, shows the cancelled mark for inactive rooms, and offers booking and
 * add-to-calendar while the room is still Created; edit shows the edit and remove actions. The
 * level, the speakers and the enter buttons are set by RoomListAdapter.
 */
public class ViewRoomItemBindingImpl extends ViewRoomItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions are found by id into slots 11 to 16; slots 0 to 10 are
        // the bound views, found by their layout tags.
        sViewsWithIds.put(R.id.level, 11);
        sViewsWithIds.put(R.id.speakers, 12);
        sViewsWithIds.put(R.id.enter, 13);
        sViewsWithIds.put(R.id.enter_speaker, 14);
        sViewsWithIds.put(R.id.enter_listener, 15);
        sViewsWithIds.put(R.id.more, 16);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView8;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewRoomItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots, indexes 0 to 16, matching the tag and id mapping above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewRoomItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields: edit and room are plain values, nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        // These tags were needed only by mapBindings to find the views, so they are cleared once
        // the views are held.
        this.actionEdit.setTag(null);
        this.actionRemove.setTag(null);
        this.addToCalendar.setTag(null);
        this.book.setTag(null);
        this.cancelled.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.waiting.setTag(null);
        setRootTag(root);
        // Queues a full rebind, so a card shown before either setter runs still gets the null-room
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // One id sets edit and another sets room; any other id returns false and changes nothing.
        if (9 == variableId) {
            setEdit((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setRoom((com.ralvalor.linguistica.member.data.json.RoomJson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null Edit unboxes as false, which hides the edit and remove actions.
     */
    public void setEdit(@Nullable java.lang.Boolean Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            // Only bit 0x1 is set, so executeBindings redoes the two edit actions and leaves the
            // room views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setRoom(@Nullable com.ralvalor.linguistica.member.data.json.RoomJson Room) {
        this.mRoom = Room;
        synchronized(this) {
            // Bit 0x2 redoes every view that depends on the room, but not the edit actions.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so every view in this pass comes from the same
        // pair.
        java.lang.Boolean edit = mEdit;
        com.ralvalor.linguistica.member.data.json.RoomJson room = mRoom;
        boolean androidxDatabindingViewDataBindingSafeUnboxEdit = false;
        int editViewVISIBLEViewGONE = 0;
        java.util.Date roomDatetime = null;
        java.lang.String roomTitle = null;
        java.lang.String roomFormatDescription = null;
        boolean roomIsActive = false;
        int roomIsActiveViewGONEViewVISIBLE = 0;
        int roomIsActiveViewVISIBLEViewGONE = 0;
        java.lang.String roomStateLabelContext = null;
        com.ralvalor.linguistica.member.data.RoomState roomState = null;
        boolean roomStateNotCreated = false;
        int roomStateNotCreatedViewGONEViewVISIBLE = 0;
        boolean roomMyRoom = false;
        boolean roomBookingFull = false;
        boolean bookClosed = false;
        int bookClosedViewGONEViewVISIBLE = 0;
        boolean roomBooked = false;
        java.lang.String roomBookedMboundView8AndroidStringRoomUnbookRoomButtonMboundView8AndroidStringRoomBookRoomButton = null;

        // Example: setEdit(true) alone gives flags 0x1, so only this block and the action
        // visibility below run.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(edit)
                androidxDatabindingViewDataBindingSafeUnboxEdit = androidx.databinding.ViewDataBinding.safeUnbox(edit);
                // read safeUnbox(edit) ? View.VISIBLE : View.GONE
                editViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null room every value keeps its default: inactive, no state and not
                // booked. The card then shows the cancelled mark and hides the waiting label, the
                // calendar action and the booking button.
                if (room != null) {
                    // read room.datetime
                    roomDatetime = room.getDatetime();
                    // read room.title
                    roomTitle = room.getTitle();
                    // read room.formatDescription
                    roomFormatDescription = room.getFormatDescription();
                    // read room.isActive
                    roomIsActive = room.isActive();
                    // read room.stateLabel(context)
                    roomStateLabelContext = room.stateLabel(getRoot().getContext());
                    // read room.state
                    roomState = room.getState();
                    // read room.myRoom
                    roomMyRoom = room.getMyRoom();
                    // read room.bookingFull
                    roomBookingFull = room.getBookingFull();
                    // read room.booked
                    roomBooked = room.getBooked();
                }


                // read room.isActive ? View.GONE : View.VISIBLE
                roomIsActiveViewGONEViewVISIBLE = ((roomIsActive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read room.isActive ? View.VISIBLE : View.GONE
                roomIsActiveViewVISIBLEViewGONE = ((roomIsActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read room.state != RoomState.Created
                roomStateNotCreated = (roomState) != (com.ralvalor.linguistica.member.data.RoomState.Created);
                // read room.state != RoomState.Created ? View.GONE : View.VISIBLE
                roomStateNotCreatedViewGONEViewVISIBLE = ((roomStateNotCreated) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // Booking closes once the room has left Created, for the user's own room, or when
                // it is full.
                // read room.state != RoomState.Created || room.myRoom || room.bookingFull
                bookClosed = roomStateNotCreated || roomMyRoom || roomBookingFull;
                // A null state also counts as not Created. Example: a Created room that is not the
                // user's and not full gives false || false || false, so book is VISIBLE; setting
                // bookingFull to true hides it.
                bookClosedViewGONEViewVISIBLE = ((bookClosed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read room.booked ? @string/room_unbook_room_button : @string/room_book_room_button
                roomBookedMboundView8AndroidStringRoomUnbookRoomButtonMboundView8AndroidStringRoomBookRoomButton = ((roomBooked) ? (mboundView8.getResources().getString(R.string.room_unbook_room_button)) : (mboundView8.getResources().getString(R.string.room_book_room_button)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.actionEdit.setVisibility(editViewVISIBLEViewGONE);
            // Edit and remove always share one visibility.
            this.actionRemove.setVisibility(editViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.addToCalendar.setVisibility(roomStateNotCreatedViewGONEViewVISIBLE);
            this.book.setVisibility(bookClosedViewGONEViewVISIBLE);
            // cancelled and waiting take opposite visibilities from isActive, so exactly one of
            // the two is shown.
            this.cancelled.setVisibility(roomIsActiveViewGONEViewVISIBLE);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setDate(this.mboundView1, roomDatetime, (java.lang.String)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, roomTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, roomFormatDescription);
            // The label depends only on booked: true gives the unbook string, while false or a
            // null room gives the book string. Both strings are read through mboundView8's
            // resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, roomBookedMboundView8AndroidStringRoomUnbookRoomButtonMboundView8AndroidStringRoomBookRoomButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waiting, roomStateLabelContext);
            this.waiting.setVisibility(roomIsActiveViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): edit
        flag 1 (0x2L): room
        flag 2 (0x4L): null
    flag mapping end*/
}
