package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for the playlist list item layout. It holds the five action icons and five bindable
 * values; the subclass defines how each value reaches the views.
 */
public abstract class ViewPlaylistListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionClean;

  @NonNull
  public final ImageView actionDownload;

  @NonNull
  public final ImageView actionRefresh;

  @NonNull
  public final ImageView actionRemove;

  @NonNull
  public final ImageView actionRename;

  /**
   * The Boolean fields are nullable, and a null is shown the same way as false.
   */
  @Bindable
  protected Boolean mClean;

  @Bindable
  protected Boolean mDownload;

  @Bindable
  protected Boolean mEdit;

  @Bindable
  protected String mName;

  @Bindable
  protected Boolean mRefresh;

  /**
   * Each icon view comes from the subclass, which picks it by its fixed index in the mapped
   * bindings array.
   */
  protected ViewPlaylistListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionClean, ImageView actionDownload, ImageView actionRefresh,
      ImageView actionRemove, ImageView actionRename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClean = actionClean;
    this.actionDownload = actionDownload;
    this.actionRefresh = actionRefresh;
    this.actionRemove = actionRemove;
    this.actionRename = actionRename;
  }

  @NonNull
  public static ViewPlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so bindings made here match those made by the deprecated
    // overload with no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; root may still be null, and then only the
    // binding is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_playlist_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlaylistListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout params from the item's root element are not resolved against a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_playlist_list_item, null, false, component);
  }

  public static ViewPlaylistListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlaylistListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_playlist_list_item; another layout fails
    // the cast.
    return (ViewPlaylistListItemBinding)bind(component, view, R.layout.view_playlist_list_item);
  }

  /**
   * Return the attribute value for clean.
   * @return the clean
   */
  @Nullable
  public Boolean getClean() {
    return mClean;
  }

  /**
   * Sets the value of the clean attribute
   * @param clean the clean to set
   */
  public abstract void setClean(@Nullable Boolean clean);

  /**
   * Return the attribute value for download.
   * @return the download
   */
  @Nullable
  public Boolean getDownload() {
    return mDownload;
  }

  /**
   * Sets the value of the download attribute
   * @param download the download to set
   */
  public abstract void setDownload(@Nullable Boolean download);

  /**
   * Return the attribute value for edit.
   * @return the edit
   */
  @Nullable
  public Boolean getEdit() {
    return mEdit;
  }

  /**
   * Sets the value of the edit attribute
   * @param edit the edit to set
   */
  public abstract void setEdit(@Nullable Boolean edit);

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
   * Return the attribute value for refresh.
   * @return the refresh
   */
  @Nullable
  public Boolean getRefresh() {
    return mRefresh;
  }

  /**
   * Sets the value of the refresh attribute
   * @param refresh the refresh to set
   */
  public abstract void setRefresh(@Nullable Boolean refresh);
}
