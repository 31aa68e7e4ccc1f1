/*
 * Keeps a playlist row's views in step with five values: four Boolean switches and a name. Each
 * setter stores its value, sets one dirty bit, notifies listeners with the same id that
 * setVariable accepts, and requests a rebind. executeBindings later takes and clears the bits
 * under a lock and updates only the views whose bits are set. Bit 0x20 stands for everything, so
 * invalidateAll, run from the constructor, makes the first pass write every view.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ViewPlaylistListItemBindingImpl extends ViewPlaylistListItemBinding {

  /**
   * Both are null, so mapBindings is given no included layouts and no extra views to find by id.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * Collects the layout's seven bound views into an array, index 0 being the root, which the
   * private constructor splits into fields.
   */
  public ViewPlaylistListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ViewPlaylistListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array order is not the field order: index 1 is remove, 3 refresh, 4 clean, 5 download, 6
    // rename and 2 the name text; a local field count of 0 means no observable objects are
    // watched.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        );
    this.actionClean.setTag(null);
    this.actionDownload.setTag(null);
    this.actionRefresh.setTag(null);
    this.actionRemove.setTag(null);
    this.actionRename.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Ties this binding to the root view, then marks everything dirty so the first pass sets
    // visibility and text on all views.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than adds to the bits: 0x20 is in every mask tested in executeBindings
        // (0x21, 0x22, 0x24, 0x28, 0x30), so this one bit refreshes each view.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each id matches the one its setter passes to notifyPropertyChanged; a value of the wrong
    // type throws ClassCastException, and an unknown id returns false.
    if (8 == variableId) {
      setDownload((Boolean) variable);
    }
    else if (6 == variableId) {
      setClean((Boolean) variable);
    }
    else if (21 == variableId) {
      setName((String) variable);
    }
    else if (9 == variableId) {
      setEdit((Boolean) variable);
    }
    else if (26 == variableId) {
      setRefresh((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDownload(@Nullable Boolean download) {
    this.mDownload = download;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear the change now, while the view changes only when the requested rebind runs
    // executeBindings.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setClean(@Nullable Boolean clean) {
    this.mClean = clean;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setName(@Nullable String name) {
    this.mName = name;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setEdit(@Nullable Boolean edit) {
    this.mEdit = edit;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setRefresh(@Nullable Boolean refresh) {
    this.mRefresh = refresh;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and zeroes the bits in one locked step, so a setter running during this pass sets
    // fresh bits and requests another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean download = mDownload;
    java.lang.Boolean clean = mClean;
    java.lang.String name = mName;
    java.lang.Boolean edit = mEdit;
    java.lang.Boolean refresh = mRefresh;
    int downloadVisibility = 0;
    int cleanVisibility = 0;
    int editVisibility = 0;
    int refreshVisibility = 0;

    // Mask 0x21 is download's bit plus the everything bit; after setDownload(null) only 0x1 is
    // set, safeUnbox gives false, and only the download button becomes GONE.
    if ((dirtyFlags & 0x21L) != 0) {
        // a null value counts as false
        boolean downloadValue = ViewDataBinding.safeUnbox(download);
        if ((dirtyFlags & 0x21L) != 0) {
            if(downloadValue) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // read (download) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
        downloadVisibility = (downloadValue)?(android.view.View.VISIBLE):(android.view.View.GONE);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        boolean cleanValue = ViewDataBinding.safeUnbox(clean);
        if ((dirtyFlags & 0x22L) != 0) {
            if(cleanValue) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // read (clean) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
        cleanVisibility = (cleanValue)?(android.view.View.VISIBLE):(android.view.View.GONE);
    }
    // Example: setEdit(true) sets 0x8, so this block and the 0x28 write below make both remove and
    // rename VISIBLE.
    if ((dirtyFlags & 0x28L) != 0) {
        boolean editValue = ViewDataBinding.safeUnbox(edit);
        if ((dirtyFlags & 0x28L) != 0) {
            if(editValue) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // read (edit) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
        editVisibility = (editValue)?(android.view.View.VISIBLE):(android.view.View.GONE);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        boolean refreshValue = ViewDataBinding.safeUnbox(refresh);
        if ((dirtyFlags & 0x30L) != 0) {
            if(refreshValue) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        // read (refresh) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
        refreshVisibility = (refreshValue)?(android.view.View.VISIBLE):(android.view.View.GONE);
    }

    // Each write repeats its value's mask, so a view is touched only if its value changed or
    // everything was invalidated.
    if ((dirtyFlags & 0x22L) != 0) {
        this.actionClean.setVisibility(cleanVisibility);
    }
    if ((dirtyFlags & 0x21L) != 0) {
        this.actionDownload.setVisibility(downloadVisibility);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.actionRefresh.setVisibility(refreshVisibility);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        this.actionRemove.setVisibility(editVisibility);
        this.actionRename.setVisibility(editVisibility);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, name);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): download
      flag 1 (0x2L): clean
      flag 2 (0x4L): name
      flag 3 (0x8L): edit
      flag 4 (0x10L): refresh
      flag 5 (0x20L): null
      flag 6 (0x40L): clean ? View.VISIBLE : View.GONE
      flag 7 (0x80L): clean ? View.VISIBLE : View.GONE
      flag 8 (0x100L): edit ? View.VISIBLE : View.GONE
      flag 9 (0x200L): edit ? View.VISIBLE : View.GONE
      flag 10 (0x400L): download ? View.VISIBLE : View.GONE
      flag 11 (0x800L): download ? View.VISIBLE : View.GONE
      flag 12 (0x1000L): refresh ? View.VISIBLE : View.GONE
      flag 13 (0x2000L): refresh ? View.VISIBLE : View.GONE
    flag mapping end*/
}
