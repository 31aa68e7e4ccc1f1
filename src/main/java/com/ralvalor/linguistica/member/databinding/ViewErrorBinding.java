/*
 * Abstract binding for the error layout. It exposes its button and message text views as final
 * fields and declares no bindable variables. Static inflate and bind overloads create or attach
 * the binding through the data binding library using the error layout id.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public abstract class ViewErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView button;
    @NonNull
    public final TextView message;

    protected ViewErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView button, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.message = message;
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The default-component overloads delegate to the deprecated forms that take the component
        // explicitly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ViewErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_error, root, attachToRoot, component);
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root.
        return (ViewErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_error, null, false, component);
    }

    @NonNull
    public static ViewErrorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, checked against the error layout id.
        return (ViewErrorBinding)bind(component, view, com.ralvalor.linguistica.member.R.layout.view_error);
    }
}
