/*
 * Declares the binding for the room instruction dialog layout, which exposes a single WebView
 * field. It offers inflate and bind entry points that use either DataBindingUtil's default
 * component or a given one.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * The webView field is filled once by the subclass constructor and is final afterwards.
 */
public abstract class DialogRoomInstructionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.webkit.WebView webView;

  protected DialogRoomInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static DialogRoomInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.dialog_room_instruction and returns the binding built for
   * that layout with the given component.
   */
  @Deprecated
  @NonNull
  public static DialogRoomInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomInstructionBinding>inflateInternal(inflater, R.layout.dialog_room_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @Deprecated
  @NonNull
  public static DialogRoomInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRoomInstructionBinding>inflateInternal(inflater, R.layout.dialog_room_instruction, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogRoomInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomInstructionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view coming from dialog_room_instruction, since bind looks up the
    // layout-specific binding by that layout id.
    return (DialogRoomInstructionBinding)bind(component, view, R.layout.dialog_room_instruction);
  }
}
