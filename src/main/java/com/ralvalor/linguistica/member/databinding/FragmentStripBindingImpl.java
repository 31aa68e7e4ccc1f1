/*
 * Keeps a StripListView in step with the strips LiveData of a StripFragmentViewModel. setModel
 * sets dirty bit 0x2, a change in the LiveData value sets 0x1, and invalidateAll sets 0x4.
 * executeBindings takes and clears these bits, moves the observer to the model's current LiveData
 * and hands that LiveData's value to the list view.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentStripBindingImpl extends FragmentStripBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, because both are found by binding tags. This leaves a
        // two-slot array, with the root at 0 and the list at 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentStripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentStripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, which holds the registration on the strips LiveData.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.ui.strip.StripListView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 on its own satisfies mask 0x7, so the list gets a value on the first pass even
            // when that value is null.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 matches the id that setModel passes to notifyPropertyChanged, and any other id
        // returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelStrips((androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.strip.Strip>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a value change, marks the binding dirty. Other ids return false and do not
     * ask for a rebind.
     */
    private boolean onChangeModelStrips(androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.strip.Strip>> ModelStrips, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass schedules a fresh rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.ralvalor.linguistica.member.data.models.strip.Strip> modelStripsValue = null;
        com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel model = mModel;
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.strip.Strip>> modelStrips = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.strips
                    modelStrips = model.getStrips();
                }
            // Observes the current LiveData in slot 0 and drops any earlier one. After
            // setModel(null) this passes null, which leaves nothing observed.
            updateLiveDataRegistration(0, modelStrips);


            if (modelStrips != null) {
                // read model.strips.value
                modelStripsValue = modelStrips.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The list is null when the model, its LiveData or the LiveData's value is null, and
            // setStrips receives that null.
            this.recyclerView.setStrips(modelStripsValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
