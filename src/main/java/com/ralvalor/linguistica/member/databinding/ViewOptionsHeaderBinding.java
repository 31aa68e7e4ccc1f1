/*
 * Declares the bindable text of the options header layout, with a getter here and the setter left
 * to a subclass. The static inflate and bind overloads resolve the view_options_header layout and
 * return its binding. They use the default binding component when none is passed. The overloads
 * that take a component are deprecated, and the others forward to them.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public abstract class ViewOptionsHeaderBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected String mText;

  protected ViewOptionsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ViewOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOptionsHeaderBinding>inflateInternal(inflater, R.layout.view_options_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is not attached and no parent layout params are applied.
    return ViewDataBinding.<ViewOptionsHeaderBinding>inflateInternal(inflater, R.layout.view_options_header, null, false, component);
  }

  public static ViewOptionsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOptionsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to be the root of a
    // view_options_header layout.
    return (ViewOptionsHeaderBinding)bind(component, view, R.layout.view_options_header);
  }
}
