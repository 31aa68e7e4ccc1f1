/*
 * Declares the binding type for the dialog_room_edit layout. It holds the nine views callers work
 * with: chip groups for type, level, sub-level and duration, date and time buttons, a listeners
 * switch and two text views. It also holds the current RoomEditDialogViewModel. The static inflate
 * and bind methods route through ViewDataBinding and DataBindingUtil with
 * R.layout.dialog_room_edit, and subclasses supply setModel and the view updates.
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
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel;

public abstract class DialogRoomEditBinding extends ViewDataBinding {


        @Bindable
        protected RoomEditDialogViewModel mModel;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat allowListeners;
    @NonNull
    public final android.widget.Button date;
    @NonNull
    public final android.widget.TextView datetime;
    @NonNull
    public final com.google.android.material.chip.ChipGroup durationChips;
    @NonNull
    public final com.google.android.material.chip.ChipGroup levelChips;
    @NonNull
    public final android.widget.TextView preview;
    @NonNull
    public final com.google.android.material.chip.ChipGroup sublevelChips;
    @NonNull
    public final android.widget.Button time;
    @NonNull
    public final com.google.android.material.chip.ChipGroup typeChips;

    /**
     * _localFieldCount is the number of observed fields a subclass tracks; each view argument is
     * stored as-is in the public field of the same name.
     */
    protected DialogRoomEditBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat allowListeners, android.widget.Button date, android.widget.TextView datetime, com.google.android.material.chip.ChipGroup durationChips, com.google.android.material.chip.ChipGroup levelChips, android.widget.TextView preview, com.google.android.material.chip.ChipGroup sublevelChips, android.widget.Button time, com.google.android.material.chip.ChipGroup typeChips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allowListeners = allowListeners;
        this.date = date;
        this.datetime = datetime;
        this.durationChips = durationChips;
        this.levelChips = levelChips;
        this.preview = preview;
        this.sublevelChips = sublevelChips;
        this.time = time;
        this.typeChips = typeChips;
    }

    public RoomEditDialogViewModel getModel() {
        return mModel;
    }
    /**
     * Subclasses decide how a new model is stored and rebound; the annotation allows null.
     */
    public abstract void setModel(@Nullable RoomEditDialogViewModel Model);

    /**
     * Uses the default DataBindingComponent; with attachToRoot false, the inflated layout is not
     * added to root.
     */
    @NonNull
    public static DialogRoomEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogRoomEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogRoomEditBinding) ViewDataBinding.<DialogRoomEditBinding>inflateInternal(inflater, R.layout.dialog_room_edit, root, attachToRoot,  bindingComponent);
    }
    /**
     * Inflates with no parent, so no parent layout parameters are applied to the layout's root.
     */
    @NonNull
    public static DialogRoomEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogRoomEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogRoomEditBinding) ViewDataBinding.<DialogRoomEditBinding>inflateInternal(inflater, R.layout.dialog_room_edit, null, false,  bindingComponent);
    }
    /**
     * Binds an already inflated view, passing the layout id so the binding for dialog_room_edit is
     * created for it.
     */
    public static DialogRoomEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogRoomEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogRoomEditBinding)bind(bindingComponent, view, R.layout.dialog_room_edit);
    }



}
