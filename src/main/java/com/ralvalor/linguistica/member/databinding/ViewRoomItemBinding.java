/*
 * Holds typed references to the views of the view_room_item layout and the two values bound into
 * it, a RoomJson room and a Boolean edit flag. Callers get an instance from one of the inflate
 * overloads, or by binding an existing view, and then pass data in through setRoom and setEdit.
 * Both setters are abstract, so the concrete subclass decides how those values reach the views.
 * The view fields are final and fixed at construction.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.json.RoomJson;

public abstract class ViewRoomItemBinding extends ViewDataBinding {
  /**
   * Each public view field is filled once by the constructor from the views found in the layout,
   * and it is declared non-null.
   */
  @NonNull
  public final LinearLayout actionEdit;

  @NonNull
  public final ImageView actionRemove;

  @NonNull
  public final TextView addToCalendar;

  @NonNull
  public final LinearLayout book;

  @NonNull
  public final TextView cancelled;

  @NonNull
  public final FlexboxLayout enter;

  @NonNull
  public final LinearLayout enterListener;

  @NonNull
  public final LinearLayout enterSpeaker;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView more;

  @NonNull
  public final FlexboxLayout speakers;

  @NonNull
  public final TextView waiting;

  /**
   * The bindable values are protected so the concrete subclass can assign them in its setters, and
   * either one may be null.
   */
  @Bindable
  protected Boolean mEdit;

  @Bindable
  protected RoomJson mRoom;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed values
   * from it. The view arguments must arrive in the same order as the fields they fill.
   */
  protected ViewRoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionEdit, ImageView actionRemove, TextView addToCalendar, LinearLayout book,
      TextView cancelled, FlexboxLayout enter, LinearLayout enterListener,
      LinearLayout enterSpeaker, TextView level, TextView more, FlexboxLayout speakers,
      TextView waiting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionEdit = actionEdit;
    this.actionRemove = actionRemove;
    this.addToCalendar = addToCalendar;
    this.book = book;
    this.cancelled = cancelled;
    this.enter = enter;
    this.enterListener = enterListener;
    this.enterSpeaker = enterSpeaker;
    this.level = level;
    this.more = more;
    this.speakers = speakers;
    this.waiting = waiting;
  }

  /**
   * Uses the process-wide default binding component, so most callers only need this overload. With
   * attachToRoot true, the inflated view is added to root straight away.
   */
  @NonNull
  public static ViewRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_room_item through the library's inflateInternal and returns its
    // binding typed as this class.
    return ViewDataBinding.<ViewRoomItemBinding>inflateInternal(inflater, R.layout.view_room_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view is inflated unattached, so its root layout params are not
    // resolved against any parent.
    return ViewDataBinding.<ViewRoomItemBinding>inflateInternal(inflater, R.layout.view_room_item, null, false, component);
  }

  @NonNull
  public static ViewRoomItemBinding bind(@NonNull View view) {
    // Same as the deprecated overload, but uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRoomItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's untyped result to this class. The view is expected to be the root of a
    // view_room_item layout.
    return (ViewRoomItemBinding)bind(component, view, R.layout.view_room_item);
  }

  @Nullable
  public Boolean getEdit() {
    // Returns the last stored flag, which may be null.
    return mEdit;
  }

  /**
   * Left abstract, so the concrete binding decides how a new value is applied; the getter only
   * returns the stored field.
   */
  public abstract void setEdit(@Nullable Boolean edit);

  @Nullable
  public RoomJson getRoom() {
    return mRoom;
  }

  /**
   * Abstract, like setEdit; getRoom returns whatever the subclass last stored, including null.
   */
  public abstract void setRoom(@Nullable RoomJson room);
}
