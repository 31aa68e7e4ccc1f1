/*
 * Declares the binding type for the dialog_playlist_name layout. It holds only a bindable String
 * name, with no view fields exposed, and leaves setName to the subclass. Each static inflate and
 * bind overload resolves to inflateInternal or the base bind with R.layout.dialog_playlist_name.
 * DataBindingUtil's default component is used when none is passed.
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

public abstract class DialogPlaylistNameBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  /**
   * No views are passed in, because the layout's views are reached only through the subclass's
   * private fields.
   */
  protected DialogPlaylistNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the optional parent, and attachToRoot decides whether the inflated view is added to
    // it.
    return ViewDataBinding.<DialogPlaylistNameBinding>inflateInternal(inflater, R.layout.dialog_playlist_name, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPlaylistNameBinding>inflateInternal(inflater, R.layout.dialog_playlist_name, null, false, component);
  }

  public static DialogPlaylistNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlaylistNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_playlist_name.
    return (DialogPlaylistNameBinding)bind(component, view, R.layout.dialog_playlist_name);
  }

  public String getName() {
    return mName;
  }

  /**
   * The implementation must store the value, mark it dirty and schedule a rebind. getName only
   * returns the stored field.
   */
  public abstract void setName(@Nullable String name);
}
