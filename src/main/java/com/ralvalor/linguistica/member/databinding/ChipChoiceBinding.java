/*
 * Data binding base for chip_choice. The layout binds no views by id and has no variables, so the
 * class only offers inflate and bind methods that go through ViewDataBinding.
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
 * Binding base for chip_choice, a single choice Chip with nothing bound.
 */
public abstract class ChipChoiceBinding extends ViewDataBinding {
    /**
     * It holds no view fields, and whatever count the subclass passes is handed straight to
     * ViewDataBinding.
     */
    protected ChipChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.chip_choice; with attachToRoot false, root only supplies the layout
        // params, which is useful when the chip is added to a group later.
        return ViewDataBinding.<ChipChoiceBinding>inflateInternal(inflater, R.layout.chip_choice, root, attachToRoot, component);
    }

    @NonNull
    public static ChipChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and no attaching, the chip stays detached until the caller adds it.
        return ViewDataBinding.<ChipChoiceBinding>inflateInternal(inflater, R.layout.chip_choice, null, false, component);
    }

    public static ChipChoiceBinding bind(@NonNull View view) {
        // Binds a chip view that was already inflated from chip_choice instead of inflating a new
        // one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChipChoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a chip_choice layout.
        return (ChipChoiceBinding)bind(component, view, R.layout.chip_choice);
    }
}
