/*
 * Binds the workshops list layout, a linear layout whose only bound child is a
 * StatefulRecyclerView. RoomListViewModel's edit LiveData sets the list's edit mode, and
 * RoomsFragmentViewModel's data LiveData supplies getWorkshops as the list content. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and updates only the views whose inputs changed. No
 * click handling is wired here.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRoomWorkshopsBindingImpl extends FragmentRoomWorkshopsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No extra ids are needed: both bound views are found through their layout tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Bit meanings: 0x1 means data changed, 0x2 means edit changed, 0x4 means model set, 0x8 means
     * parentModel set and 0x10 means full invalidate. The constructor's invalidateAll replaces the
     * all-ones start value with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRoomWorkshopsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 view slots: slot 0 is the root layout and slot 1 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentRoomWorkshopsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed local fields: id 0 for parentModel.data and id 1 for model.edit.
        super(bindingComponent, root, 2
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches both the 0x16 and 0x19 masks, so a full pass sets both the
                // list data and the edit mode.
                mDirtyFlags = 0x10L;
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
        // Returns false for any id other than 19 (model) or 24 (parentModel).
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel) variable);
        }
        else if (24 == variableId) {
            setParentModel((com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 lies in the 0x16 mask, so only the edit mode is recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setParentModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel ParentModel) {
        this.mParentModel = ParentModel;
        synchronized(this) {
            // 0x8 lies in the 0x19 mask, so only the list data is recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 maps to parentModel.data and id 1 to model.edit; other ids return false and cause
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeParentModelData((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson>) object, fieldId);
            case 1 :
                return onChangeModelEdit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParentModelData(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson> ParentModelData, int fieldId) {
        // LiveData updates report field id 0; returning true asks the base class to schedule
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEdit(androidx.lifecycle.LiveData<java.lang.Boolean> ModelEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a change that lands mid-pass sets new bits and gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> modelEdit = null;
        androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson> parentModelData = null;
        java.lang.Boolean recyclerviewAdapterEdit = false;
        java.lang.Boolean modelEditGetValue = null;
        java.util.List<com.ralvalor.linguistica.member.data.json.RoomJson> parentModelDataGetValueWorkshops = null;
        com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel model = mModel;
        com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel parentModel = mParentModel;
        com.ralvalor.linguistica.member.data.json.RoomsJson parentModelDataGetValue = null;

        if ((dirtyFlags & 0x16L) != 0) {



                if (model != null) {
                    // read model.edit
                    modelEdit = model.getEdit();
                }
            // Always called in this branch, so a replaced or null model drops the observer on the
            // old edit LiveData.
            updateLiveDataRegistration(1, modelEdit);


            // safeUnbox maps a null edit value to false, so a missing model or an unset edit
            // leaves the list out of edit mode.
            if ((dirtyFlags & 0x16L) != 0) {
                if (modelEdit != null) {
                    // read model.edit.getValue()
                    modelEditGetValue = modelEdit.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.edit.getValue())
                recyclerviewAdapterEdit = androidx.databinding.ViewDataBinding.safeUnbox(modelEditGetValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {



                if (parentModel != null) {
                    // read parentModel.data
                    parentModelData = parentModel.getData();
                }
            // Same registration rule for the parent data, on local field 0.
            updateLiveDataRegistration(0, parentModelData);


            if ((dirtyFlags & 0x19L) != 0) {
                if (parentModelData != null) {
                    // read parentModel.data.getValue()
                    parentModelDataGetValue = parentModelData.getValue();
                }


                if (parentModelDataGetValue != null) {
                    // read parentModel.data.getValue().getWorkshops()
                    parentModelDataGetValueWorkshops = parentModelDataGetValue.getWorkshops();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes a null list when the parent model, its data or the data's value is null.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, parentModelDataGetValueWorkshops);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewEdit(this.recyclerView, recyclerviewAdapterEdit.booleanValue());
        }
    }
}
