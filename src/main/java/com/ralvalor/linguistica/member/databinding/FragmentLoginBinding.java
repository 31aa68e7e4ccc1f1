/*
 * Gives typed access to the login layout's input fields, error text, button, title and footer, and
 * holds one bound variable, a LoginFragmentViewModel. Callers inflate or bind through the static
 * methods, all of which reach inflateInternal or bind with the fragment_login id, and then pass
 * the view model to setModel. The setter is abstract so the subclass can mark its flags and
 * schedule a rebind. getModel returns whatever was set last, which may be null.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel;

/**
 * Binding base for fragment_login: title, the email and password fields, the error line, the login
 * button and the footer.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    /**
     * The edit text inside emailLayout; bound text is written to this view, not to its wrapper.
     */
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final TextInputLayout emailLayout;
    /**
     * Filled from the model by the subclass, so text set here by other code is overwritten on the
     * next pass that rewrites the error.
     */
    @NonNull
    public final TextView error;
    @NonNull
    public final ImageView landingFooter;
    @NonNull
    public final Button login;
    @NonNull
    public final TextInputEditText password;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final ImageView title;

    /**
     * Stored by the subclass's setModel; its properties are read again on each pass that the new
     * model triggers.
     */
    @Bindable
    protected LoginFragmentViewModel mModel;

    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText email,
        TextInputLayout emailLayout,
        TextView error,
        ImageView landingFooter,
        Button login,
        TextInputEditText password,
        TextInputLayout passwordLayout,
        ImageView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.email = email;
        this.emailLayout = emailLayout;
        this.error = error;
        this.landingFooter = landingFooter;
        this.login = login;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.title = title;
    }

    /**
     * With a null model the texts are empty, the button is enabled, and clicks and typing are not
     * forwarded anywhere.
     */
    public abstract void setModel(@Nullable LoginFragmentViewModel model);

    @Nullable
    public LoginFragmentViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the two-argument variant below, both with the
        // fragment_login id.
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login layout.
        return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
    }
}
