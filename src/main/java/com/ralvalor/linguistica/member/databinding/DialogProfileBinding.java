/*
 * Declares the binding type for the dialog_profile layout. It exposes the clear and select
 * TextViews and the ProfileHeadView, and holds a bindable ProfileDialogViewModel that a subclass's
 * setModel stores and binds. The static inflate and bind overloads all reach inflateInternal or
 * the base bind with R.layout.dialog_profile. DataBindingUtil's default component fills in when no
 * component is given.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.ProfileHeadView;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel;

public abstract class DialogProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView clear;

  @NonNull
  public final ProfileHeadView head;

  @NonNull
  public final TextView select;

  @Bindable
  protected ProfileDialogViewModel mModel;

  /**
   * The three views arrive already found in the inflated layout and are stored once as final
   * fields. _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected DialogProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clear, ProfileHeadView head, TextView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.head = head;
    this.select = select;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<DialogProfileBinding>inflateInternal(inflater, R.layout.dialog_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProfileBinding>inflateInternal(inflater, R.layout.dialog_profile, null, false, component);
  }

  public static DialogProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_profile.
    return (DialogProfileBinding)bind(component, view, R.layout.dialog_profile);
  }

  public ProfileDialogViewModel getModel() {
    return mModel;
  }

  /**
   * The subclass decides how a new model is marked dirty and bound. getModel only returns the
   * stored field.
   */
  public abstract void setModel(@Nullable ProfileDialogViewModel model);
}
