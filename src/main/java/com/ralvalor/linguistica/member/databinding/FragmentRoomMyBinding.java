package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;

/**
 * Base binding for the room list layout. It holds the list model and the parent rooms model, and
 * the generated implementation supplies the setters.
 */
public abstract class FragmentRoomMyBinding extends ViewDataBinding {
  @NonNull
  public final TextView newRoom;

  @NonNull
  public final StatefulRecyclerView recyclerView;

  @Bindable
  protected RoomListViewModel mModel;

  @Bindable
  protected RoomsFragmentViewModel mParentModel;

  /**
   * _localFieldCount is the number of observable fields the implementation watches. It sizes the
   * listener slots in ViewDataBinding.
   */
  protected FragmentRoomMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newRoom, StatefulRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newRoom = newRoom;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentRoomMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which can be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility.
   * This method is deprecated and you should not need to use it.
   * Use the DataBindingUtil class to retrieve the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentRoomMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_room_my and casts the result. Any other layout would not produce this
    // binding type.
    return ViewDataBinding.<FragmentRoomMyBinding>inflateInternal(inflater, R.layout.fragment_room_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoomMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility.
   * This method is deprecated and you should not need to use it.
   * Use the DataBindingUtil class to retrieve the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentRoomMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the view is inflated without layout params from a
    // container and is not attached.
    return ViewDataBinding.<FragmentRoomMyBinding>inflateInternal(inflater, R.layout.fragment_room_my, null, false, component);
  }

  @NonNull
  public static FragmentRoomMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility.
   * This method is deprecated and you should not need to use it.
   * Use the DataBindingUtil class to retrieve the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentRoomMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_room_my.
    return (FragmentRoomMyBinding)bind(component, view, R.layout.fragment_room_my);
  }

  @Nullable
  public RoomListViewModel getModel() {
    return mModel;
  }

  @Nullable
  public RoomsFragmentViewModel getParentModel() {
    return mParentModel;
  }

  /**
   * Setting a new model marks the binding dirty, and the views update on the next rebind rather
   * than at once.
   */
  public abstract void setModel(@Nullable RoomListViewModel model);

  public abstract void setParentModel(@Nullable RoomsFragmentViewModel parentModel);
}
