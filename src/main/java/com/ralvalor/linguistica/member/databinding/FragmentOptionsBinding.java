/*
 * Declares the typed handle to a fragment_options layout: the option list view, the storage
 * spinner and the model variable, plus static factories that inflate the layout or wrap a root
 * that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_options. The shorter overloads
 * only fill in DataBindingUtil's default component. The concrete subclass supplies setModel and
 * all value binding.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel;
import com.ralvalor.linguistica.member.ui.options.OptionsView;

/**
 * Binding base for fragment_options: the option rows, the roaming-audio switch and the storage
 * spinner.
 */
public abstract class FragmentOptionsBinding extends ViewDataBinding {
    /**
     * Filled once by the subclass constructor from the mapped views and never reassigned.
     */
    @NonNull
    public final OptionsView options;
    @NonNull
    public final Spinner storageSpinner;

    /**
     * Read by getModel and by the subclass's bindings, and written only through setModel, which
     * also schedules a rebind.
     */
    @Bindable
    protected OptionsFragmentViewModel mModel;

    protected FragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        OptionsView options,
        Spinner storageSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.options = options;
        this.storageSpinner = storageSpinner;
    }

    /**
     * The implementation stores the model and queues a rebind. A null model leaves the switch
     * unchecked and hands the option list null.
     */
    public abstract void setModel(@Nullable OptionsFragmentViewModel model);

    @Nullable
    public OptionsFragmentViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only supplies layout params, and the returned binding's
        // root is the newly inflated view.
        return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, for callers that add the root view themselves.
        return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, null, false, component);
    }

    public static FragmentOptionsBinding bind(@NonNull View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_options layout.
        return (FragmentOptionsBinding)bind(component, view, R.layout.fragment_options);
    }
}
