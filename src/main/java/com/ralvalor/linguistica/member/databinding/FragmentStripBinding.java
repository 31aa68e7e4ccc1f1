/*
 * Declares the binding type for the fragment_strip layout, exposing its StripListView and a
 * bindable StripFragmentViewModel. The static inflate and bind methods pass
 * R.layout.fragment_strip to ViewDataBinding, which builds the concrete binding for that layout.
 * The overloads that take no component use DataBindingUtil's default component.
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
import com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel;
import com.ralvalor.linguistica.member.ui.strip.StripListView;

public abstract class FragmentStripBinding extends ViewDataBinding {
  @NonNull
  public final StripListView recyclerView;

  @Bindable
  protected StripFragmentViewModel mModel;

  protected FragmentStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StripListView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(@Nullable StripFragmentViewModel model);

  @Nullable
  public StripFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripBinding>inflateInternal(inflater, R.layout.fragment_strip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentStripBinding>inflateInternal(inflater, R.layout.fragment_strip, null, false, component);
  }

  @NonNull
  public static FragmentStripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view hierarchy that already exists instead of inflating a new one, and the layout
    // id selects the binding class.
    return (FragmentStripBinding)bind(component, view, R.layout.fragment_strip);
  }
}
