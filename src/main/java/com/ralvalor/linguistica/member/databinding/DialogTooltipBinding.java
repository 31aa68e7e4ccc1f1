/*
 * Gives typed access to the five views of the dialog_tooltip layout: a done button, a color
 * picker, an alpha tile, a hex text field and a brightness slide bar. The static inflate and bind
 * methods pass every call to ViewDataBinding along with the layout id. The concrete subclass that
 * comes back fills the final view fields through the protected constructor. Overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the deprecated
 * ones, so each path ends in the same library calls.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public abstract class DialogTooltipBinding extends ViewDataBinding {
  @NonNull
  public final Button actionDone;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final AlphaTileView colorView;

  @NonNull
  public final EditText hex;

  @NonNull
  public final BrightnessSlideBar slideBar;

  /**
   * Subclasses call this once with views already found in the inflated hierarchy, and the fields
   * are final, so the view set cannot change later. _localFieldCount is the number of observer
   * slots the subclass registers.
   */
  protected DialogTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionDone, ColorPickerView colorPicker, AlphaTileView colorView, EditText hex,
      BrightnessSlideBar slideBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDone = actionDone;
    this.colorPicker = colorPicker;
    this.colorView = colorView;
    this.hex = hex;
    this.slideBar = slideBar;
  }

  @NonNull
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on. With attachToRoot true the inflated view is added to root,
    // while a non-null root with false only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_tooltip and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<DialogTooltipBinding>inflateInternal(inflater, R.layout.dialog_tooltip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean the view is inflated standalone, and the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<DialogTooltipBinding>inflateInternal(inflater, R.layout.dialog_tooltip, null, false, component);
  }

  public static DialogTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTooltipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a hierarchy already inflated from dialog_tooltip instead of inflating a new one, and
    // casts the library result to this type.
    return (DialogTooltipBinding)bind(component, view, R.layout.dialog_tooltip);
  }
}
