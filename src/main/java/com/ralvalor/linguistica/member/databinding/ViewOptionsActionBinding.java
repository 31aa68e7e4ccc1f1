/*
 * Declares the bindable state of the options action layout: a label text, an action string and a
 * Runnable click handler, with getters here and setters left to a subclass. The static inflate and
 * bind overloads resolve the view_options_action layout and return its binding. They pass the
 * default binding component when none is given. The overloads taking a component are deprecated,
 * and the others forward to them.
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

public abstract class ViewOptionsActionBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected String mAction;
  @Bindable
  protected Runnable mOnClick;
  @Bindable
  protected String mText;

  protected ViewOptionsActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAction(@Nullable String Action);

  @Nullable
  public String getAction() {
    return mAction;
  }

  public abstract void setOnClick(@Nullable Runnable OnClick);

  @Nullable
  public Runnable getOnClick() {
    return mOnClick;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ViewOptionsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOptionsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOptionsActionBinding>inflateInternal(inflater, R.layout.view_options_action, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOptionsActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOptionsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is not attached and no parent layout params are applied.
    return ViewDataBinding.<ViewOptionsActionBinding>inflateInternal(inflater, R.layout.view_options_action, null, false, component);
  }

  /**
   * The result is cast to this type, so the view is expected to be the root of a
   * view_options_action layout.
   */
  public static ViewOptionsActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOptionsActionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewOptionsActionBinding)bind(component, view, R.layout.view_options_action);
  }
}
