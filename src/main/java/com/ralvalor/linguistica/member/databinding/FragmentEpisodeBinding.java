/*
 * Binds the fragment_episode layout, exposing a download ImageView, a StatefulRecyclerView and
 * header, which is the binding of the included common_playlist_header layout, plus one bindable
 * EpisodeFragmentViewModel. The static inflate and bind methods all end in ViewDataBinding calls
 * with the layout id. The subclass that comes back fills the final fields through the constructor
 * and implements setModel, which drives the view updates. getModel returns only what setModel last
 * stored.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel;

public abstract class FragmentEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionDownload;

  /**
   * A nested binding rather than a view, so it has its own variables and pending bindings, which
   * the subclass forwards to.
   */
  @NonNull
  public final CommonPlaylistHeaderBinding header;

  @NonNull
  public final StatefulRecyclerView recyclerView;

  @Bindable
  protected EpisodeFragmentViewModel mModel;

  protected FragmentEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionDownload, CommonPlaylistHeaderBinding header,
      StatefulRecyclerView recyclerView) {
    // All three fields are final and set once. _localFieldCount is the number of observer slots
    // the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDownload = actionDownload;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /**
   * Null is accepted, and the subclass then reads no LiveData and binds default values.
   */
  public abstract void setModel(@Nullable EpisodeFragmentViewModel model);

  @Nullable
  public EpisodeFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and attachToRoot controls whether the view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEpisodeBinding>inflateInternal(inflater, R.layout.fragment_episode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentEpisodeBinding>inflateInternal(inflater, R.layout.fragment_episode, null, false, component);
  }

  public static FragmentEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated fragment_episode hierarchy and casts the result to this type.
    return (FragmentEpisodeBinding)bind(component, view, R.layout.fragment_episode);
  }
}
