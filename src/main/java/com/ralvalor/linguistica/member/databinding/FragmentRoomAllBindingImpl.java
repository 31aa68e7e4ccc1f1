/*
 * Implements the room-list binding by tracking changed inputs as bits in mDirtyFlags and applying
 * them in executeBindings. The setters and the two observed LiveData callbacks set bits and
 * request a rebind. executeBindings then takes a copy of the flags, clears them, and works out
 * only the affected values. It reads model.edit into a boolean and parentModel.data's rooms list,
 * then passes them to the StatefulRecyclerView through BindingsKt. The bits are 0x1 for data
 * changed, 0x2 for edit changed, 0x4 for model set, 0x8 for parentModel set and 0x10 for
 * everything.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.json.RoomsJson;
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;

public class FragmentRoomAllBindingImpl extends FragmentRoomAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings fills an array of 4. Index 0 is the root LinearLayout and index 1 the
        // recycler, while refresh and rules are placed at indexes 2 and 3 by their ids here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rules, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentRoomAllBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRoomAllBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2
                , (StatefulRecyclerView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers from the bound views once they are
        // captured.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside both masks (0x16 and 0x19), so the next pass works out the edit
            // state and the rooms list.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 19 goes to setModel and 24 to setParentModel, the same ids those setters pass to
        // notifyPropertyChanged. Any other id returns false.
        if (19 == variableId) {
            setModel((RoomListViewModel) variable);
        } else if (24 == variableId) {
            setParentModel((RoomsFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable RoomListViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setParentModel(@Nullable RoomsFragmentViewModel ParentModel) {
        this.mParentModel = ParentModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is parentModel.data, registered in executeBindings; 1 is model.edit.
            case 0:
                return onChangeParentModelData((androidx.lifecycle.MutableLiveData<RoomsJson>) object
                        , fieldId);
            case 1:
                return onChangeModelEdit((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeParentModelData(MutableLiveData<RoomsJson> ParentModelData, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the binding dirty; other ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEdit(androidx.lifecycle.LiveData<Boolean> ModelEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits and causes a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelEditGetValue = false;
        com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel model = mModel;
        java.lang.Boolean modelEditValue = null;
        com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel parentModel = mParentModel;
        java.util.List<com.ralvalor.linguistica.member.data.json.RoomJson> parentModelDataRooms = null;
        androidx.lifecycle.LiveData<Boolean> modelEdit = null;
        androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson> parentModelData = null;
        com.ralvalor.linguistica.member.data.json.RoomsJson parentModelDataValue = null;

        // 0x16 is 0x2 | 0x4 | 0x10. For example, setParentModel alone sets 0x8, which gives 0x8 &
        // 0x16 = 0, so this block is skipped.
        if ((dirtyFlags & 0x16L) != 0) {


            if (model != null) {
                // read model.edit
                modelEdit = model.getEdit();
            }
            // Runs even when modelEdit is null, so the observed source for field 1 always follows
            // the current model.
            updateLiveDataRegistration(1, modelEdit);


            if (modelEdit != null) {
                // read model.edit.getValue()
                modelEditValue = modelEdit.getValue();
            }

            // read safeUnbox(model.edit.getValue())
            modelEditGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelEditValue);
        }
        // 0x19 is 0x1 | 0x8 | 0x10, the inputs that affect the rooms list.
        if ((dirtyFlags & 0x19L) != 0) {


            if (parentModel != null) {
                // read parentModel.data
                parentModelData = parentModel.getData();
            }
            updateLiveDataRegistration(0, parentModelData);


            if (parentModelData != null) {
                // read parentModel.data.getValue()
                parentModelDataValue = parentModelData.getValue();
            }


            // If model, data or value is null, rooms stays null and null is passed to
            // setRecyclerViewData.
            if (parentModelDataValue != null) {
                // read parentModel.data.getValue().rooms
                parentModelDataRooms = parentModelDataValue.getRooms();
            }
        }
        // Uses the same mask as above, so the adapter runs only when the rooms input may have
        // changed.
        if ((dirtyFlags & 0x19L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, parentModelDataRooms);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewEdit(this.recyclerView, modelEditGetValue);
        }
    }

}
