/*
 * Declares the binding type for the dialog_room_condition layout. Its static inflate and bind
 * methods create or attach a binding, and subclasses store the RoomConditionDialogViewModel in
 * mModel through setModel.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel;

public abstract class DialogRoomConditionBinding extends ViewDataBinding {
    @NonNull
    public static DialogRoomConditionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRoomConditionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        return inflateInternal(inflater, R.layout.dialog_room_condition, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRoomConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRoomConditionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return inflateInternal(inflater, R.layout.dialog_room_condition, null, false, component);
    }

    public static DialogRoomConditionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRoomConditionBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // The cast holds only when the view was inflated from dialog_room_condition, since bind
        // looks up the binding by that layout id.
        return (DialogRoomConditionBinding) bind(component, view, R.layout.dialog_room_condition);
    }

    @Bindable
    protected RoomConditionDialogViewModel mModel;

    protected DialogRoomConditionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable RoomConditionDialogViewModel model);

    @Nullable
    public RoomConditionDialogViewModel getModel() {
        return mModel;
    }
}
