/*
 * Abstract binding for the dialog title layout. It holds a bindable DialogTitleModel and exposes
 * no view fields. Static inflate and bind factories defer to the data binding library with the
 * dialog title layout id. setModel is abstract, so pushing the model into the views is left to the
 * subclass.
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
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel;

public abstract class ViewDialogTitleBinding extends ViewDataBinding {
    /**
     * Written only by the subclass setter; getModel returns whatever was last set, including null.
     */
    @Bindable
    protected DialogTitleModel mModel;

    protected ViewDialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable DialogTitleModel model);

    public DialogTitleModel getModel() {
        return mModel;
    }

    @NonNull
    public static ViewDialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the deprecated overload that takes it
        // explicitly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ViewDialogTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_dialog_title, root, attachToRoot, component);
    }

    @NonNull
    public static ViewDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root itself.
        return (ViewDialogTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_dialog_title, null, false, component);
    }

    @NonNull
    public static ViewDialogTitleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDialogTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, checked against the dialog title layout id.
        return (ViewDialogTitleBinding)bind(component, view, com.ralvalor.linguistica.member.R.layout.view_dialog_title);
    }
}
