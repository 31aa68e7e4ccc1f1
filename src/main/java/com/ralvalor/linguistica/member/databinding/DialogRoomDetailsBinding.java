/*
 * Declares the binding type for the dialog_room_details layout. Its static inflate and bind
 * methods create or attach a binding. The base constructor stores four views from the layout as
 * public fields, and subclasses keep a RoomDetailDialogViewModel in mModel through setModel.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel;

public abstract class DialogRoomDetailsBinding extends ViewDataBinding {
    @NonNull
    public static DialogRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
        return inflateInternal(inflater, R.layout.dialog_room_details, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return inflateInternal(inflater, R.layout.dialog_room_details, null, false, component);
    }

    public static DialogRoomDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRoomDetailsBinding bind(@NonNull View view,
                                                @Nullable Object component) {
        // The cast holds only when the view was inflated from dialog_room_details, since bind
        // looks up the binding by that layout id.
        return (DialogRoomDetailsBinding) bind(component, view, R.layout.dialog_room_details);
    }

    @Bindable
    protected RoomDetailDialogViewModel mModel;

    @NonNull
    public final TextView addToCalendar;

    @NonNull
    public final LinearLayout book;

    @NonNull
    public final TextView datetime;

    /**
     * A FlexboxLayout from the flexbox library, which wraps its children onto new lines as space
     * runs out.
     */
    @NonNull
    public final FlexboxLayout speakers;

    protected DialogRoomDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView addToCalendar, LinearLayout book, TextView datetime, FlexboxLayout speakers
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks;
        // the four views follow in the same order as the fields they fill.
        super(_bindingComponent, _root, _localFieldCount);
        this.addToCalendar = addToCalendar;
        this.book = book;
        this.datetime = datetime;
        this.speakers = speakers;
    }

    public abstract void setModel(@Nullable RoomDetailDialogViewModel model);

    @Nullable
    public RoomDetailDialogViewModel getModel() {
        return mModel;
    }
}
