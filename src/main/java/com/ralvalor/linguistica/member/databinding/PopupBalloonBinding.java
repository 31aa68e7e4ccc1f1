/*
 * Declares the binding type for the popup_balloon layout, exposing two arrow images, the tooltip
 * text and two bindable inputs: a left offset for the arrow and a TooltipPosition. The static
 * inflate and bind methods pass R.layout.popup_balloon to ViewDataBinding. The overloads that take
 * no component use DataBindingUtil's default component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.TooltipPosition;

public abstract class PopupBalloonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowBottom;

  @NonNull
  public final ImageView arrowTop;

  @NonNull
  public final TextView tooltip;

  @Bindable
  protected Integer mArrowOffsetLeft;

  @Bindable
  protected TooltipPosition mPosition;

  protected PopupBalloonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowBottom, ImageView arrowTop, TextView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBottom = arrowBottom;
    this.arrowTop = arrowTop;
    this.tooltip = tooltip;
  }

  /**
   * getArrowOffsetLeft reads mArrowOffsetLeft, so a setter has to store the value there for the
   * getter to return it.
   */
  public abstract void setArrowOffsetLeft(@Nullable Integer arrowOffsetLeft);

  @Nullable
  public Integer getArrowOffsetLeft() {
    return mArrowOffsetLeft;
  }

  public abstract void setPosition(@Nullable TooltipPosition position);

  @Nullable
  public TooltipPosition getPosition() {
    return mPosition;
  }

  @NonNull
  public static PopupBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupBalloonBinding>inflateInternal(inflater, R.layout.popup_balloon, root, attachToRoot, component);
  }

  @NonNull
  public static PopupBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must attach the returned root view, for example to a
    // popup window.
    return ViewDataBinding.<PopupBalloonBinding>inflateInternal(inflater, R.layout.popup_balloon, null, false, component);
  }

  @NonNull
  public static PopupBalloonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBalloonBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view hierarchy that already exists instead of inflating a new one.
    return (PopupBalloonBinding)bind(component, view, R.layout.popup_balloon);
  }
}
