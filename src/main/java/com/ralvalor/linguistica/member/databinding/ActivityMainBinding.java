/*
 * Data binding base for activity_main. It exposes the included actionbar's binding as the toolbar
 * field and offers static inflate and bind methods that go through ViewDataBinding.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * Binding base for activity_main: a CoordinatorLayout holding the included actionbar as toolbar
 * and the navigation host.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * This is a nested binding rather than a view, so the include's own views are reached through
     * it, for example toolbar.programTitle.
     */
    @NonNull
    public final ActionbarBinding toolbar;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ActionbarBinding toolbar) {
        // ActivityMainBindingImpl passes 1 here, so the nested toolbar binding counts as an
        // observed field.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent unless a caller picks another through the
        // deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_main together with its include; with attachToRoot false, root
        // only supplies the layout params.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and no attaching, the inflated view stays detached.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from activity_main instead of inflating a new
        // one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a activity_main layout.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
