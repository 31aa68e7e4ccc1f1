/*
 * Gives typed access to the landing layout's views (the program picker, the prompt and
 * no-subscription texts, the logout text and the footer image) and holds one bound variable, an
 * ObservableBoolean. Callers inflate or bind through the static methods, which all reach
 * inflateInternal or bind with the fragment_landing id, and then hand the flag to
 * setNoActiveSubscriptions. The setter is abstract so the subclass can move its change observer
 * before storing the flag; the getter returns the stored reference as is.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.landing.LandingProgramsView;

/**
 * Binding base for fragment_landing: the program picker, its prompts and the logout link.
 */
public abstract class FragmentLandingBinding extends ViewDataBinding {
    @NonNull
    public final TextView landingChoose;
    @NonNull
    public final ImageView landingFooter;
    @NonNull
    public final TextView landingLogout;
    /**
     * Exposed so calling code can fill and wire it; no binding expression writes to it.
     */
    @NonNull
    public final LandingProgramsView landingPrograms;
    @NonNull
    public final TextView landingSubNone;
    @NonNull
    public final TextView landingSubNonePrompt;

    /**
     * Observable, so the no-subscription texts follow it without a new binding call.
     */
    @Bindable
    protected ObservableBoolean mNoActiveSubscriptions;

    protected FragmentLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView landingChoose,
        ImageView landingFooter,
        TextView landingLogout,
        LandingProgramsView landingPrograms,
        TextView landingSubNone,
        TextView landingSubNonePrompt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.landingChoose = landingChoose;
        this.landingFooter = landingFooter;
        this.landingLogout = landingLogout;
        this.landingPrograms = landingPrograms;
        this.landingSubNone = landingSubNone;
        this.landingSubNonePrompt = landingSubNonePrompt;
    }

    /**
     * Implementations also mark the binding dirty and schedule a rebind, so the views follow the
     * new flag at the next pass or at executePendingBindings, not inside this call.
     */
    public abstract void setNoActiveSubscriptions(@Nullable ObservableBoolean noActiveSubscriptions);

    @Nullable
    public ObservableBoolean getNoActiveSubscriptions() {
        // Null until a flag has been set; the subclass treats a null flag as false.
        return mNoActiveSubscriptions;
    }

    @NonNull
    public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, null, false, component);
    }

    /**
     * Attaches with the default component to a view that was inflated from fragment_landing but
     * not yet bound.
     */
    public static FragmentLandingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLandingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_landing layout.
        return (FragmentLandingBinding)bind(component, view, R.layout.fragment_landing);
    }
}
