/*
 * Exposes the fragment_announcements layout as a binding with one bindable variable, an
 * AnnouncementsViewModel, and one public view, a StatefulRecyclerView. Callers inflate or bind
 * through the static methods, which all reach ViewDataBinding with the layout id, then pass the
 * model to setModel. The concrete subclass implements setModel and turns the model's data into
 * view updates. getModel only returns the last value given to setModel.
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
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;

public abstract class FragmentAnnouncementsBinding extends ViewDataBinding {
  @Bindable
  protected AnnouncementsViewModel mModel;

  @NonNull
  public final StatefulRecyclerView recyclerView;

  protected FragmentAnnouncementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatefulRecyclerView recyclerView) {
    // _localFieldCount sizes the observer slots the subclass uses for the LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Null is allowed, and the subclass then passes null values to the views on the next pass.
   */
  public abstract void setModel(@Nullable AnnouncementsViewModel model);

  @Nullable
  public AnnouncementsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and attachToRoot decides whether the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnnouncementsBinding>inflateInternal(inflater, R.layout.fragment_announcements, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentAnnouncementsBinding>inflateInternal(inflater, R.layout.fragment_announcements, null, false, component);
  }

  public static FragmentAnnouncementsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnouncementsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy already inflated from fragment_announcements instead of inflating a new
    // one.
    return (FragmentAnnouncementsBinding)bind(component, view, R.layout.fragment_announcements);
  }
}
