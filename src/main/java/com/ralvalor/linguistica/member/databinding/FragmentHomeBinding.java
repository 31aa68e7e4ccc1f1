/*
 * Gives typed access to the home layout's ViewPager2 and TabLayout, and builds that layout either
 * by inflating it or by attaching to a view that is already inflated. Every inflate overload ends
 * in inflateInternal with the fragment_home id. The overloads that take no component pass
 * DataBindingUtil's default component. The constructor only stores the views it is handed; finding
 * them in the hierarchy is left to the concrete subclass.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.linguistica.member.R;

/**
 * Binding base for fragment_home: the page pager and its tab strip.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Final and non-null, so a binding always points at the views of the layout it was built from.
     */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabLayout;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager2 pager,
        TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component; root supplies layout
        // parameters, and the view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the returned root is not attached anywhere and the caller must add it.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_home layout.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
