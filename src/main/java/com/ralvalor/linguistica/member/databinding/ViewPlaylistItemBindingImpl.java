/*
 * Implements the playlist item binding with three plain fields: name, credits and edit. Each
 * setter ORs its own bit into mDirtyFlags and requests a rebind, and executeBindings applies only
 * the parts that changed. edit decides whether the move and remove icons show, credits becomes the
 * image's content description, and name fills the text view. Nothing is observed, so the views
 * change only when a setter runs.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPlaylistItemBindingImpl extends ViewPlaylistItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewPlaylistItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are indexed by binding tag: root 0, actionRemove 1, image 2, name text 3,
        // actionMove 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because none of the three variables is an observable that needs a
        // listener.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.ralvalor.linguistica.member.ui.components.AspectImageView) bindings[2]
            );
        this.actionMove.setTag(null);
        this.actionRemove.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with bit 0x8, so the first pass applies all three variables even if no setter
        // runs. With all three null, both icons are GONE and the text and description are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 21, 7 and 9 are name, credits and edit; any other id changes nothing and returns
        // false.
        if (21 == variableId) {
            setName((android.text.Spanned) variable);
        }
        else if (7 == variableId) {
            setCredits((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setEdit((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable android.text.Spanned Name) {
        this.mName = Name;
        synchronized(this) {
            // The bits are name 0x1, credits 0x2 and edit 0x4, so each setter triggers only the
            // view updates that depend on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setCredits(@Nullable java.lang.String Credits) {
        this.mCredits = Credits;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEdit(@Nullable java.lang.Boolean Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing was registered with updateRegistration.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Spanned name = mName;
        int edit_Visibility = 0;
        java.lang.String credits = mCredits;
        java.lang.Boolean edit = mEdit;

        // 0xc is edit (0x4) | all (0x8).
        if ((dirtyFlags & 0xcL) != 0) {


                // read safeUnbox(edit)
                boolean editSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(edit);
            // safeUnbox maps a null edit to false. True makes both icons VISIBLE; false or null
            // makes both GONE.
            if((dirtyFlags & 0xcL) != 0) {
                if(editSafeUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read safeUnbox(edit) ? View.VISIBLE : View.GONE
                edit_Visibility = ((editSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.actionMove.setVisibility(edit_Visibility);
            this.actionRemove.setVisibility(edit_Visibility);
        }
        // 0xa is credits | all. setContentDescription is called only on API 4 and later.
        if ((dirtyFlags & 0xaL) != 0) {

            if(getBuildSdkInt() >= 4) {

                this.image.setContentDescription(credits);
            }
        }
        // 0x9 is name | all; the Spanned is passed to setText as is, so any spans it carries reach
        // the TextView.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): credits
        flag 2 (0x4L): edit
        flag 3 (0x8L): all bindings
        flag 4 (0x10L): safeUnbox(edit) is false
        flag 5 (0x20L): safeUnbox(edit) is true
    flag mapping end*/
}
