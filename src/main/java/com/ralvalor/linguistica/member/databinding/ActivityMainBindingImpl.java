/*
 * Implementation of the activity_main binding. It maps the root CoordinatorLayout and the included
 * actionbar, makes the nested binding a contained one, and passes invalidation, pending checks,
 * the lifecycle owner and execution on to it.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for activity_main. Its only content is the included actionbar, whose binding it owns
 * and runs.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots in all: 0 for the root and 1 for the include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The include under root index 0, tagged "actionbar", goes into slot 1 and is bound with
        // R.layout.actionbar.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar"},
            new int[] {1},
            new int[] {R.layout.actionbar});
        // No plain views with ids need mapping here.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * All bits stay set until invalidateAll narrows them to this binding's own flag.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observed field 0 is the toolbar binding, which matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.databinding.ActionbarBinding) bindings[1]
            );
        // Makes this binding the container of toolbar, so a rebind that the toolbar requests is
        // carried out through this binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for this binding's own state; 0x1 belongs to the toolbar.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so both are rebound on the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so LiveData in either binding is observed on one
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ralvalor.linguistica.member.databinding.ActionbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ralvalor.linguistica.member.databinding.ActionbarBinding Toolbar, int fieldId) {
        // fieldId 0 means the whole toolbar object changed, and that sets flag 0x1; changes to its
        // other fields are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing of its own is bound; only the included layout runs.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
