/*
 * Data binding base for the actionbar layout. It exposes the layout's three views as final fields,
 * and its static inflate and bind methods go through ViewDataBinding, which returns the concrete
 * binding class.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * Binding base for actionbar, the app's own toolbar: the action bar itself, the program title
 * and the network state icon.
 */
public abstract class ActionbarBinding extends ViewDataBinding {
    /**
     * Each view field is non-null and is filled once by the constructor from the view with the
     * matching id.
     */
    @NonNull
    public final Toolbar actionBar;
    @NonNull
    public final ImageView networkState;
    @NonNull
    public final TextView programTitle;

    /**
     * _localFieldCount is how many observed fields the subclass tracks; ActionbarBindingImpl
     * passes 0.
     */
    protected ActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar actionBar,
        ImageView networkState,
        TextView programTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.networkState = networkState;
        this.programTitle = programTitle;
    }

    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.actionbar and returns its binding; when attachToRoot
        // is false, root only supplies the layout params.
        return ViewDataBinding.<ActionbarBinding>inflateInternal(inflater, R.layout.actionbar, root, attachToRoot, component);
    }

    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and no attaching, the inflated view stands alone until the caller adds
        // it to a parent.
        return ViewDataBinding.<ActionbarBinding>inflateInternal(inflater, R.layout.actionbar, null, false, component);
    }

    public static ActionbarBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout elsewhere; it binds that view
        // instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a actionbar layout.
        return (ActionbarBinding)bind(component, view, R.layout.actionbar);
    }
}
