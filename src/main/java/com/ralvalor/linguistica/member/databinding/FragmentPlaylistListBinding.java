/*
 * Declares the binding for the fragment_playlist_list layout. It exposes two StatefulRecyclerView
 * fields, recyclerView and recyclerViewOffline, and holds a PlaylistListFragmentViewModel and a
 * PlaylistListActions listener in bindable fields. The concrete subclass implements the abstract
 * setters by storing the value and scheduling a rebind; the getters only return the stored field.
 * The static factories inflate fragment_playlist_list or bind an inflated view through
 * ViewDataBinding's inflateInternal and bind, using DataBindingUtil's default component unless one
 * is passed.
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
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel;

public abstract class FragmentPlaylistListBinding extends ViewDataBinding {
  @NonNull
  public final StatefulRecyclerView recyclerView;

  @NonNull
  public final StatefulRecyclerView recyclerViewOffline;

  /**
   * Both bindable fields are written only through the subclass setters, which also mark them dirty
   * and request a rebind.
   */
  @Bindable
  protected PlaylistListFragmentViewModel mModel;

  @Bindable
  protected PlaylistListActions mListener;

  /**
   * Receives both recycler views, already found in the inflated layout, from the subclass;
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected FragmentPlaylistListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatefulRecyclerView recyclerView, StatefulRecyclerView recyclerViewOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.recyclerViewOffline = recyclerViewOffline;
  }

  public abstract void setModel(@Nullable PlaylistListFragmentViewModel model);

  @Nullable
  public PlaylistListFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * The subclass stores the listener in mListener, where click handling reads it at the moment a
   * click fires.
   */
  public abstract void setListener(@Nullable PlaylistListActions listener);

  @Nullable
  public PlaylistListActions getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaylistListBinding>inflateInternal(inflater, R.layout.fragment_playlist_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<FragmentPlaylistListBinding>inflateInternal(inflater, R.layout.fragment_playlist_list, null, false, component);
  }

  public static FragmentPlaylistListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaylistListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlaylistListBinding)bind(component, view, R.layout.fragment_playlist_list);
  }
}
