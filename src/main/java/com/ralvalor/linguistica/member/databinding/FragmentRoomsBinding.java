/*
 * Declares the binding type for the rooms screen layout. It exposes a ViewPager2 and a TabLayout
 * and holds one bindable RoomsFragmentViewModel, whose setter subclasses supply. All the inflate
 * and bind helpers resolve to R.layout.fragment_rooms, and the overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;

public abstract class FragmentRoomsBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 roomPager;
    @NonNull
    public final TabLayout roomTabLayout;

    /**
     * Stored by the subclass setter and returned as is by getModel, so it may be null.
     */
    @Bindable
    protected RoomsFragmentViewModel mModel;

    /**
     * The subclass locates both views in the inflated layout before calling this constructor.
     */
    protected FragmentRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager2 roomPager, TabLayout roomTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roomPager = roomPager;
        this.roomTabLayout = roomTabLayout;
    }

    public abstract void setModel(@Nullable RoomsFragmentViewModel model);

    @Nullable
    public RoomsFragmentViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root view is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRoomsBinding>inflateInternal(inflater, R.layout.fragment_rooms, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so parent-dependent layout params on the root view are not applied.
        return ViewDataBinding.<FragmentRoomsBinding>inflateInternal(inflater, R.layout.fragment_rooms, null, false, component);
    }

    public static FragmentRoomsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRoomsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_rooms.
        return (FragmentRoomsBinding)bind(component, view, R.layout.fragment_rooms);
    }
}
