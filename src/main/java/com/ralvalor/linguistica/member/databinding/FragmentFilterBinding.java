/*
 * Declares the public face of the fragment_filter binding. It exposes the banner's background,
 * wrapper, overlay and discover views, the news and series FilterView panes, and two bindable
 * inputs, a FilterFragmentViewModel and a FilterFragment.Style. Both setters are abstract so the
 * concrete binding can mark which input changed and schedule a rebind. The static inflate and bind
 * factories resolve that binding from R.layout.fragment_filter.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.home.FilterFragment;
import com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel;
import com.ralvalor.linguistica.member.ui.home.FilterView;

/**
 * Binding base for fragment_filter: the featured banner (background, overlay, discover button)
 * above the news and series filter panes.
 */
public abstract class FragmentFilterBinding extends ViewDataBinding {
    /**
     * Views taken from the mapped layout in the constructor; all are non-null and never
     * reassigned.
     */
    @NonNull
    public final ImageView background;
    @NonNull
    public final FrameLayout backgroundWrapper;
    @NonNull
    public final ImageView discover;
    @NonNull
    public final FilterView filtersNews;
    @NonNull
    public final FilterView filtersSeries;
    @NonNull
    public final View overlay;

    /**
     * Stores the model for getModel; only setModel in the subclass writes it.
     */
    @Bindable
    protected FilterFragmentViewModel mModel;

    /**
     * Sizes computed from the screen, see FilterFragment.Style.
     */
    @Bindable
    protected FilterFragment.Style mStyle;

    /**
     * The six views arrive in name order. The subclass picks each from its own slot, so its casts
     * must follow this parameter order.
     */
    protected FragmentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView background,
        FrameLayout backgroundWrapper,
        ImageView discover,
        FilterView filtersNews,
        FilterView filtersSeries,
        View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.backgroundWrapper = backgroundWrapper;
        this.discover = discover;
        this.filtersNews = filtersNews;
        this.filtersSeries = filtersSeries;
        this.overlay = overlay;
    }

    public abstract void setModel(@Nullable FilterFragmentViewModel model);

    @Nullable
    public FilterFragmentViewModel getModel() {
        return mModel;
    }

    /**
     * Style and model are independent inputs; either may be set first or left null.
     */
    public abstract void setStyle(@Nullable FilterFragment.Style style);

    @Nullable
    public FilterFragment.Style getStyle() {
        return mStyle;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the binding that the library maps to this layout id.
        return ViewDataBinding.<FragmentFilterBinding>inflateInternal(inflater, R.layout.fragment_filter, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller places the root.
        return ViewDataBinding.<FragmentFilterBinding>inflateInternal(inflater, R.layout.fragment_filter, null, false, component);
    }

    public static FragmentFilterBinding bind(@NonNull View view) {
        // Wraps an existing view rather than inflating one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_filter layout.
        return (FragmentFilterBinding)bind(component, view, R.layout.fragment_filter);
    }
}
