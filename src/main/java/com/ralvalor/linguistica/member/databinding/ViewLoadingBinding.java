/*
 * Abstract binding for the loading layout. It carries two bindable Boolean variables, blank and
 * transparent, and exposes no view fields. The setters are abstract, so storing either value and
 * refreshing the views is left to the concrete subclass; the getters return the last value stored,
 * which may be null. Static inflate and bind overloads resolve the binding through the data
 * binding library with the loading layout id.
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

public abstract class ViewLoadingBinding extends ViewDataBinding {
    /**
     * These are boxed Booleans, so null is a separate state from false.
     */
    @Bindable
    protected Boolean mBlank;
    @Bindable
    protected Boolean mTransparent;

    protected ViewLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setBlank(@Nullable Boolean blank);

    public Boolean getBlank() {
        return mBlank;
    }

    public abstract void setTransparent(@Nullable Boolean transparent);

    public Boolean getTransparent() {
        return mTransparent;
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passes DataBindingUtil's default component on to the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ViewLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_loading, root, attachToRoot, component);
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ViewLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_loading, null, false, component);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, checked against the loading layout id.
        return (ViewLoadingBinding)bind(component, view, com.ralvalor.linguistica.member.R.layout.view_loading);
    }
}
