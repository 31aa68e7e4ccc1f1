/*
 * Declares the binding for the fragment_playlist layout. It exposes the included header binding
 * and the StatefulRecyclerView as final fields, and holds the PlaylistFragmentViewModel in a
 * bindable field. Each static factory either inflates that layout or binds an already inflated
 * view, ending in ViewDataBinding's inflateInternal or bind, which choose the concrete subclass
 * that fills these fields. The overloads without a component argument pass DataBindingUtil's
 * default component; the deprecated ones take it explicitly.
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
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel;

public abstract class FragmentPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final CommonPlaylistHeaderBinding header;

  @NonNull
  public final StatefulRecyclerView recyclerView;

  @Bindable
  protected PlaylistFragmentViewModel mModel;

  /**
   * Called by the concrete subclass with views already found in the inflated layout;
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected FragmentPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonPlaylistHeaderBinding header, StatefulRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass implements this by storing the model in mModel and marking its bindings dirty;
   * getModel only returns that field.
   */
  public abstract void setModel(@Nullable PlaylistFragmentViewModel model);

  @Nullable
  public PlaylistFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<FragmentPlaylistBinding>inflateInternal(inflater, R.layout.fragment_playlist, null, false, component);
  }

  public static FragmentPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlaylistBinding)bind(component, view, R.layout.fragment_playlist);
  }
}
