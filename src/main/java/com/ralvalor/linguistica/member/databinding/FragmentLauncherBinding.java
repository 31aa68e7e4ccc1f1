/*
 * Builds the splash layout and returns a binding that exposes no views and holds no variables. All
 * inflate overloads end in inflateInternal with the fragment_launcher id, and the short ones
 * supply DataBindingUtil's default component. bind attaches to a view already inflated from that
 * layout. The constructor only forwards the local field count to ViewDataBinding.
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
 * Binding base for fragment_launcher, the splash screen; nothing is bound.
 */
public abstract class FragmentLauncherBinding extends ViewDataBinding {
    protected FragmentLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters; the view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // itself.
        return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, null, false, component);
    }

    public static FragmentLauncherBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLauncherBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_launcher layout.
        return (FragmentLauncherBinding)bind(component, view, R.layout.fragment_launcher);
    }
}
