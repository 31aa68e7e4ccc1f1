/*
 * Declares the binding type for the workshops room list layout. It exposes the
 * StatefulRecyclerView and holds the two bindable models, while subclasses supply the setters that
 * record changes and schedule rebinds. All the static inflate and bind helpers resolve to
 * R.layout.fragment_room_workshops, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;

public abstract class FragmentRoomWorkshopsBinding extends ViewDataBinding {
    @NonNull
    public final StatefulRecyclerView recyclerView;

    /**
     * Stored by the subclass setter and returned as is by getModel, so it may be null.
     */
    @Bindable
    protected RoomListViewModel mModel;

    @Bindable
    protected RoomsFragmentViewModel mParentModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; recyclerView must
     * already have been found in the inflated layout.
     */
    protected FragmentRoomWorkshopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StatefulRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setModel(@Nullable RoomListViewModel model);

    @Nullable
    public RoomListViewModel getModel() {
        return mModel;
    }

    public abstract void setParentModel(@Nullable RoomsFragmentViewModel parentModel);

    @Nullable
    public RoomsFragmentViewModel getParentModel() {
        return mParentModel;
    }

    @NonNull
    public static FragmentRoomWorkshopsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root view is also added to root, following
        // LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRoomWorkshopsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRoomWorkshopsBinding>inflateInternal(inflater, R.layout.fragment_room_workshops, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRoomWorkshopsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRoomWorkshopsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so parent-dependent layout params on the
        // root view are not applied.
        return ViewDataBinding.<FragmentRoomWorkshopsBinding>inflateInternal(inflater, R.layout.fragment_room_workshops, null, false, component);
    }

    public static FragmentRoomWorkshopsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRoomWorkshopsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_room_workshops, since bind looks
        // the binding up by that layout id.
        return (FragmentRoomWorkshopsBinding)bind(component, view, R.layout.fragment_room_workshops);
    }
}
