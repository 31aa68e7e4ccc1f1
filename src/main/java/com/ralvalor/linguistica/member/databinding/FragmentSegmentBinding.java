/*
 * Declares the binding type for the segment screen layout. It exposes an ImageView, a PlayerView
 * and a NestedScrollView and holds one bindable SegmentFragmentViewModel, whose setter subclasses
 * supply. All the static inflate and bind helpers resolve to R.layout.fragment_segment, and the
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.NestedScrollView;
import com.ralvalor.linguistica.member.ui.components.PlayerView;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel;

public abstract class FragmentSegmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionAdd;
    @NonNull
    public final PlayerView player;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Returned as is by getModel; it stays null until a setter stores one.
     */
    @Bindable
    protected SegmentFragmentViewModel mModel;

    /**
     * The three views come from the inflated layout; _localFieldCount sets how many observed
     * fields the base class keeps slots for.
     */
    protected FragmentSegmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView actionAdd, PlayerView player, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionAdd = actionAdd;
        this.player = player;
        this.scrollView = scrollView;
    }

    public abstract void setModel(@Nullable SegmentFragmentViewModel model);

    @Nullable
    public SegmentFragmentViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root view is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSegmentBinding>inflateInternal(inflater, R.layout.fragment_segment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so parent-dependent layout params on the root view are not
        // applied.
        return ViewDataBinding.<FragmentSegmentBinding>inflateInternal(inflater, R.layout.fragment_segment, null, false, component);
    }

    public static FragmentSegmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSegmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_segment.
        return (FragmentSegmentBinding)bind(component, view, R.layout.fragment_segment);
    }
}
