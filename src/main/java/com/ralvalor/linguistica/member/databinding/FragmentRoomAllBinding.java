/*
 * Binds the fragment_room_all layout: it holds the list view and the two text views that the
 * layout defines as final fields, and keeps two bindable view models, a RoomListViewModel and a
 * parent RoomsFragmentViewModel. The static inflate and bind overloads pick a binding component
 * and pass R.layout.fragment_room_all to the ViewDataBinding helpers, which return the concrete
 * subclass. Callers inflate or bind first, then call setModel and setParentModel. The subclass
 * implements those setters, so it can mark what changed and push the new data into the views.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;

public abstract class FragmentRoomAllBinding extends ViewDataBinding {
    @NonNull
    public final StatefulRecyclerView recyclerView;
    @NonNull
    public final TextView refresh;
    @NonNull
    public final TextView rules;
    /**
     * Read through getModel; only the subclass setter writes it.
     */
    @Bindable
    protected RoomListViewModel mModel;
    @Bindable
    protected RoomsFragmentViewModel mParentModel;

    /**
     * The subclass finds the views and passes them in; _localFieldCount tells the base class how
     * many observable fields it must track.
     */
    protected FragmentRoomAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StatefulRecyclerView recyclerView, TextView refresh, TextView rules) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.rules = rules;
    }

    @NonNull
    public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), so this acts the same as passing that
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_room_all, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRoomAllBinding>inflateInternal(inflater, R.layout.fragment_room_all, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_room_all, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false for attachToRoot, so the returned root view is not attached
        // and the caller must add it to a parent.
        return ViewDataBinding.<FragmentRoomAllBinding>inflateInternal(inflater, R.layout.fragment_room_all, null, false, component);
    }

    public static FragmentRoomAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentRoomAllBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of a fragment_room_all layout.
        return (FragmentRoomAllBinding) bind(component, view, R.layout.fragment_room_all);
    }

    @Nullable
    public RoomListViewModel getModel() {
        return mModel;
    }

    /**
     * Abstract so the subclass can record the change and schedule a rebind.
     */
    public abstract void setModel(@Nullable RoomListViewModel model);

    @Nullable
    public RoomsFragmentViewModel getParentModel() {
        return mParentModel;
    }

    public abstract void setParentModel(@Nullable RoomsFragmentViewModel parentModel);
}
