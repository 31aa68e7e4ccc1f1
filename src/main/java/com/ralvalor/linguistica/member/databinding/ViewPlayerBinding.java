/*
 * Declares the binding for the player layout. It exposes the SeekBar as a public field and holds a
 * PlayerViewModel variable, with the setter left to a subclass. The static inflate and bind
 * overloads resolve the view_player layout and return its binding, passing the default binding
 * component unless one is given. The overloads taking a component are deprecated, and the others
 * forward to them.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.PlayerViewModel;

public abstract class ViewPlayerBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar progressBar;

  // variables
  @Bindable
  protected PlayerViewModel mModel;

  /**
   * progressBar is handed in by the subclass once it has located the view, and kept final so
   * callers can reach the SeekBar directly.
   */
  protected ViewPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setModel(@Nullable PlayerViewModel Model);

  @Nullable
  public PlayerViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPlayerBinding>inflateInternal(inflater, R.layout.view_player, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is not attached and no parent layout params are applied.
    return ViewDataBinding.<ViewPlayerBinding>inflateInternal(inflater, R.layout.view_player, null, false, component);
  }

  public static ViewPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to be the root of a view_player
    // layout.
    return (ViewPlayerBinding)bind(component, view, R.layout.view_player);
  }
}
