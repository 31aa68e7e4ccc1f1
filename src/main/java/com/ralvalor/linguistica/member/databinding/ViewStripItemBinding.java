/*
 * Holds the binding for the view_strip_item layout: an image, the root LinearLayout and three
 * bindable inputs, namely a StripItem model, a max-lines Integer and a Runnable handler. Instances
 * come from the inflate or bind factories. ViewStripItemBindingImpl implements the setters, shows
 * the item's date and title, and runs the handler when the root is clicked.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.models.strip.StripItem;

public abstract class ViewStripItemBinding extends ViewDataBinding {
  /**
   * image and linearView are the only views exposed; the date and title views stay private to the
   * concrete binding.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearView;

  /**
   * May be null; ViewStripItemBindingImpl reads it only when a click arrives, and with a null
   * handler the click does nothing.
   */
  @Bindable
  protected Runnable mHandler;

  /**
   * Boxed so it can be null; ViewStripItemBindingImpl unboxes null to 0.
   */
  @Bindable
  protected Integer mMaxLines;

  @Bindable
  protected StripItem mModel;

  protected ViewStripItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LinearLayout linearView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.linearView = linearView;
  }

  @NonNull
  public static ViewStripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component; with attachToRoot true the view is added to root at
    // once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_strip_item through inflateInternal and returns its typed binding.
    return ViewDataBinding.<ViewStripItemBinding>inflateInternal(inflater, R.layout.view_strip_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStripItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached and its root layout params are not resolved.
    return ViewDataBinding.<ViewStripItemBinding>inflateInternal(inflater, R.layout.view_strip_item, null, false, component);
  }

  @NonNull
  public static ViewStripItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStripItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's untyped result; the view is expected to be the root of a view_strip_item
    // layout.
    return (ViewStripItemBinding)bind(component, view, R.layout.view_strip_item);
  }

  @Nullable
  public Runnable getHandler() {
    return mHandler;
  }

  /**
   * Abstract; the concrete binding only reads this at click time, so setting it needs no view
   * update.
   */
  public abstract void setHandler(@Nullable Runnable handler);

  @Nullable
  public Integer getMaxLines() {
    return mMaxLines;
  }

  public abstract void setMaxLines(@Nullable Integer maxLines);

  @Nullable
  public StripItem getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable StripItem model);
}
