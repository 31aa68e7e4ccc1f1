/*
 * Binds the fragment_room_live layout: it holds the join, mute and unmute LinearLayouts, the
 * "more" TextView and the speakers FlexboxLayout as final fields, plus one bindable
 * RoomLiveFragmentViewModel. The static inflate and bind overloads pick a binding component and
 * pass R.layout.fragment_room_live to the ViewDataBinding helpers, which create the concrete
 * subclass. Callers inflate or bind, then call setModel so the subclass can apply the model to
 * these views.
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
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel;

public abstract class FragmentRoomLiveBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout joinRoom;
    @NonNull
    public final LinearLayout micMute;
    @NonNull
    public final LinearLayout micUnmute;
    @NonNull
    public final TextView more;
    @NonNull
    public final FlexboxLayout speakers;
    /**
     * Read through getModel; only the subclass setter writes it.
     */
    @Bindable
    protected RoomLiveFragmentViewModel mModel;

    /**
     * The subclass passes the views found in the layout, and _localFieldCount sets how many
     * observable fields the base class tracks.
     */
    protected FragmentRoomLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout joinRoom, LinearLayout micMute, LinearLayout micUnmute, TextView more,
            FlexboxLayout speakers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.joinRoom = joinRoom;
        this.micMute = micMute;
        this.micUnmute = micUnmute;
        this.more = more;
        this.speakers = speakers;
    }

    @NonNull
    public static FragmentRoomLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), so this acts the same as passing that
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_room_live, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentRoomLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRoomLiveBinding>inflateInternal(inflater, R.layout.fragment_room_live, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRoomLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_room_live, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentRoomLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and false for attachToRoot, the caller must attach the returned root
        // view itself.
        return ViewDataBinding.<FragmentRoomLiveBinding>inflateInternal(inflater, R.layout.fragment_room_live, null, false, component);
    }

    public static FragmentRoomLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentRoomLiveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of a fragment_room_live layout.
        return (FragmentRoomLiveBinding) bind(component, view, R.layout.fragment_room_live);
    }

    @Nullable
    public RoomLiveFragmentViewModel getModel() {
        return mModel;
    }

    /**
     * Abstract so the subclass can mark the model changed and schedule a rebind.
     */
    public abstract void setModel(@Nullable RoomLiveFragmentViewModel model);
}
