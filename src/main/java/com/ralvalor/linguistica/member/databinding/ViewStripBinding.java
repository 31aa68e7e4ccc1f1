/*
 * Holds the binding for the view_strip layout: a StripView list plus six bindable inputs, namely
 * the Strip model, a loading flag, a saved list state, a layout manager and two arrow flags.
 * Instances come from the inflate or bind factories and are fed through the abstract setters.
 * ViewStripBindingImpl implements those setters by marking what changed and scheduling a rebind.
 * Because loading is an ObservableBoolean, a change to its value can refresh the views without
 * another setter call.
 */
package com.ralvalor.linguistica.member.databinding;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.models.strip.Strip;
import com.ralvalor.linguistica.member.ui.strip.StripView;

public abstract class ViewStripBinding extends ViewDataBinding {
  /**
   * The only view this class exposes; the layout's other views stay private to the concrete
   * binding.
   */
  @NonNull
  public final StripView recyclerView;

  @Bindable
  protected Boolean mArrowsLeft;

  @Bindable
  protected Boolean mArrowsRight;

  /**
   * Stored as the observable itself, so the binding can follow its later set() calls, not just its
   * value at the time it was assigned.
   */
  @Bindable
  protected ObservableBoolean mLoading;

  @Bindable
  protected Strip mModel;

  /**
   * ViewStripBindingImpl passes this value to StripView.setState during a rebind.
   */
  @Bindable
  protected Parcelable mState;

  /**
   * ViewStripBindingImpl installs this on the StripView with setLayoutManager during a rebind.
   */
  @Bindable
  protected LinearLayoutManager mViewManager;

  protected ViewStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StripView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ViewStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; with attachToRoot true the inflated view is
    // added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_strip through inflateInternal and returns the binding typed as this
    // class.
    return ViewDataBinding.<ViewStripBinding>inflateInternal(inflater, R.layout.view_strip, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached, so its root layout params are not resolved
    // against a parent.
    return ViewDataBinding.<ViewStripBinding>inflateInternal(inflater, R.layout.view_strip, null, false, component);
  }

  @NonNull
  public static ViewStripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStripBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's untyped result; the view is expected to be the root of a view_strip
    // layout.
    return (ViewStripBinding)bind(component, view, R.layout.view_strip);
  }

  @Nullable
  public Boolean getArrowsLeft() {
    return mArrowsLeft;
  }

  public abstract void setArrowsLeft(@Nullable Boolean arrowsLeft);

  @Nullable
  public Boolean getArrowsRight() {
    return mArrowsRight;
  }

  public abstract void setArrowsRight(@Nullable Boolean arrowsRight);

  /**
   * Returns the observable, not its current value; call get() on it to read the flag.
   */
  @Nullable
  public ObservableBoolean getLoading() {
    return mLoading;
  }

  public abstract void setLoading(@Nullable ObservableBoolean loading);

  @Nullable
  public Strip getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable Strip model);

  @Nullable
  public Parcelable getState() {
    return mState;
  }

  /**
   * Abstract; in ViewStripBindingImpl it marks the state bit, so only the StripView.setState step
   * reruns.
   */
  public abstract void setState(@Nullable Parcelable state);

  @Nullable
  public LinearLayoutManager getViewManager() {
    return mViewManager;
  }

  public abstract void setViewManager(@Nullable LinearLayoutManager viewManager);
}
