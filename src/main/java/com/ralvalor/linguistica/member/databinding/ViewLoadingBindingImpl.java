/*
 * Binds a loading view: a LinearLayout root whose background color and a ProgressBar whose
 * visibility follow two nullable Boolean variables, transparent and blank. Each setter stores its
 * value, sets a dirty bit under a lock and schedules a rebind. executeBindings later takes and
 * clears the bits and updates only the views whose inputs changed. Null values unbox to false, so
 * unset variables give the app background and a visible progress bar.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class ViewLoadingBindingImpl extends ViewLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public ViewLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the two views found by mapBindings in layout order, with the root at index 0.
     * invalidateAll at the end marks a full first bind, so both views are set even if no variable
     * is ever assigned.
     */
    private ViewLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-bind bit 0x4 is set, yet it lies inside both masks 0x7 and 0x6
                // tested in executeBindings, so background and visibility are both recomputed.
                mDirtyFlags = 0x4L;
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

    /**
     * Unknown ids return false and change nothing; a value that is not a Boolean throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33: transparent
        if (33 == variableId) {
            setTransparent((Boolean) variable);
        }
        // 5: blank
        else if (5 == variableId) {
            setBlank((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransparent(@Nullable Boolean Transparent) {
        this.mTransparent = Transparent;
        // The bit is set under the same lock that executeBindings uses to read and clear all bits
        // together, so a change made while bindings run is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setBlank(@Nullable Boolean Blank) {
        this.mBlank = Blank;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter called during this pass
        // starts a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean transparent = mTransparent;
        int blankViewVISIBLEViewGONE = 0;
        java.lang.Boolean blank = mBlank;
        int backgroundColor = 0;
        boolean notTransparent = false;
        boolean viewblank = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // read !view.transparent
                notTransparent = !androidx.databinding.ViewDataBinding.safeUnbox(transparent);
            // Bits 0x10 and 0x8 record which branch was taken; only 0x8, meaning transparent is
            // true, is tested again below.
            if ((dirtyFlags & 0x7L) != 0) {
                if(notTransparent) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read view.blank
                viewblank = androidx.databinding.ViewDataBinding.safeUnbox(blank);
            if ((dirtyFlags & 0x6L) != 0) {
                if(!viewblank) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read view.blank ? View.GONE : View.VISIBLE
                blankViewVISIBLEViewGONE = ((!viewblank) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When only transparent changed, the 0x6 block was skipped and viewblank is still false,
        // but with transparent true the background also depends on blank. Example:
        // transparent=true, blank=true, only bit 0x1 dirty: without this read useTransparentColor
        // would be true and the background would wrongly turn transparent.
        if ((dirtyFlags & 0x8L) != 0) {
                // blank is also needed for the background while transparent
                viewblank = androidx.databinding.ViewDataBinding.safeUnbox(blank);
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // True only when transparent is true and blank is false: transparent=true,
                // blank=false gives !(false||false)=true; blank=true gives the app background.
                boolean useTransparentColor = !(notTransparent || viewblank);
            if ((dirtyFlags & 0x7L) != 0) {
                if(useTransparentColor) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (view.transparent && !view.blank) ? @color/transparent : @color/appBackground
                backgroundColor = ((useTransparentColor) ? (getColorFromResource(mboundView0, R.color.transparent)) : (getColorFromResource(mboundView0, R.color.appBackground)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(blankViewVISIBLEViewGONE);
        }
    }

    /**
     * The local field count is 0, so no observable field is tracked and there is never a field
     * change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1 transparent, 0x2 blank, 0x4 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
