/*
 * Declares the binding type for the dialog_playlist_list layout. It exposes the layout's
 * StatefulRecyclerView and holds the bindable listener and model, which a subclass's setters store
 * and bind. Every static inflate and bind overload ends in inflateInternal or the base bind with
 * R.layout.dialog_playlist_list. The overloads without a component pass DataBindingUtil's default
 * component.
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
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel;

public abstract class DialogPlaylistListBinding extends ViewDataBinding {
  @NonNull
  public final StatefulRecyclerView recyclerView;

  @Bindable
  protected PlaylistListActions mListener;

  @Bindable
  protected PlaylistListDialogViewModel mModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks. recyclerView arrives
   * already found in the inflated layout.
   */
  protected DialogPlaylistListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatefulRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot set to
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used only when root is non-null, and the view is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogPlaylistListBinding>inflateInternal(inflater, R.layout.dialog_playlist_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPlaylistListBinding>inflateInternal(inflater, R.layout.dialog_playlist_list, null, false, component);
  }

  public static DialogPlaylistListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlaylistListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_playlist_list.
    return (DialogPlaylistListBinding)bind(component, view, R.layout.dialog_playlist_list);
  }

  public PlaylistListActions getListener() {
    return mListener;
  }

  public PlaylistListDialogViewModel getModel() {
    return mModel;
  }

  /**
   * The setters are abstract so the subclass can mark its own dirty bit and schedule a rebind. The
   * getters only return the stored fields.
   */
  public abstract void setListener(@Nullable PlaylistListActions listener);

  public abstract void setModel(@Nullable PlaylistListDialogViewModel model);
}
