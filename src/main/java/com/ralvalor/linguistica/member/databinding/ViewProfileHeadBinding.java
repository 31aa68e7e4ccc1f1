package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for the profile head layout. It holds the sized icon container, the initials text and
 * the image view, plus seven bindable values.
 */
public abstract class ViewProfileHeadBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ImageView imageView;

  /**
   * These primitive fields default to false and 0 until they are set. A size of 0 makes every
   * derived size 0.
   */
  @Bindable
  protected boolean mHighlight;

  @Bindable
  protected boolean mImage;

  @Bindable
  protected String mInitials;

  @Bindable
  protected int mInnerSize;

  @Bindable
  protected boolean mMuted;

  @Bindable
  protected String mName;

  @Bindable
  protected int mSize;

  /**
   * The subclass supplies the three public views from fixed indexes in the mapped bindings array.
   */
  protected ViewProfileHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout iconContainer, TextView iconText, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.iconText = iconText;
    this.imageView = imageView;
  }

  @NonNull
  public static ViewProfileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile_head, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfileHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile_head, null, false, component);
  }

  public static ViewProfileHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds for a view inflated from view_profile_head.
    return (ViewProfileHeadBinding)bind(component, view, R.layout.view_profile_head);
  }

  /**
   * Return the attribute value for highlight.
   * @return the highlight
   */
  public boolean getHighlight() {
    return mHighlight;
  }

  /**
   * Sets the value of the highlight attribute
   * @param highlight the highlight to set
   */
  public abstract void setHighlight(boolean highlight);

  /**
   * Return the attribute value for image.
   * @return the image
   */
  public boolean getImage() {
    return mImage;
  }

  /**
   * Sets the value of the image attribute
   * @param image the image to set
   */
  public abstract void setImage(boolean image);

  /**
   * Return the attribute value for initials.
   * @return the initials
   */
  @Nullable
  public String getInitials() {
    return mInitials;
  }

  /**
   * Sets the value of the initials attribute
   * @param initials the initials to set
   */
  public abstract void setInitials(@Nullable String initials);

  /**
   * Return the attribute value for innerSize.
   * @return the innerSize
   */
  public int getInnerSize() {
    return mInnerSize;
  }

  /**
   * Sets the value of the innerSize attribute
   * @param innerSize the innerSize to set
   */
  public abstract void setInnerSize(int innerSize);

  /**
   * Return the attribute value for muted.
   * @return the muted
   */
  public boolean getMuted() {
    return mMuted;
  }

  /**
   * Sets the value of the muted attribute
   * @param muted the muted to set
   */
  public abstract void setMuted(boolean muted);

  /**
   * Return the attribute value for name.
   * @return the name
   */
  @Nullable
  public String getName() {
    return mName;
  }

  /**
   * Sets the value of the name attribute
   * @param name the name to set
   */
  public abstract void setName(@Nullable String name);

  /**
   * Return the attribute value for size.
   * @return the size
   */
  public int getSize() {
    return mSize;
  }

  /**
   * Sets the value of the size attribute
   * @param size the size to set
   */
  public abstract void setSize(int size);
}
