/*
 * Binds a layout made of a linear layout, an action text and a StatefulRecyclerView to two view
 * models. RoomListViewModel's edit LiveData sets both the action label (done or edit string) and
 * the list's edit mode. RoomsFragmentViewModel's data LiveData supplies getMyRooms as the list
 * content. Setters and LiveData callbacks only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. Clicking the action text calls toggleEdit on the model, and the change comes back through
 * the edit LiveData.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Implements the click-callback listener so that one OnClickListener instance can route clicks
 * back into _internalCallbackOnClick.
 */
public class FragmentRoomMyBindingImpl extends FragmentRoomMyBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // new_room has no binding expression but must still be found by mapBindings; it lands in
        // slot 3 and is handed to the base constructor.
        sViewsWithIds.put(R.id.new_room, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView actionText;
    // listeners
    private final View.OnClickListener mCallback4;
    /**
     * Bit meanings: 0x1 means parentModel.data changed, 0x2 means model.edit changed, 0x4 means
     * model set, 0x8 means parentModel set and 0x10 means full invalidate; 0x20 and 0x40 are only
     * set on the local copy in executeBindings. The constructor's invalidateAll replaces the
     * all-ones start value with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRoomMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots: slots 0 to 2 come from tagged views in the layout and
        // slot 3 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRoomMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: id 0 for parentModel.data and id 1 for
        // model.edit, matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[2]
            );
        this.actionText = (android.widget.TextView) bindings[1];
        // Clears the tag mapBindings used to find each view, so the view keeps no binding tag
        // after setup.
        this.actionText.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so later lookups by view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x10 alone matches both the 0x16 and 0x19 masks in
                // executeBindings, so every binding runs and the click listener is attached.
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
        // Returns false for any id other than 19 (model) or 24 (parentModel), which tells callers
        // the variable does not belong to this layout.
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
            // 0x4 falls inside the 0x16 mask, so the next pass re-reads model.edit and
            // re-registers its observer.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id that setVariable maps to this model.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setParentModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel ParentModel) {
        this.mParentModel = ParentModel;
        synchronized(this) {
            // 0x8 falls only inside the 0x19 mask, so only the list data side is recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id given at registration: 0 is parentModel.data and 1 is
        // model.edit; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeParentModelData((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson>) object, fieldId);
            case 1 :
                return onChangeModelEdit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParentModelData(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson> ParentModelData, int fieldId) {
        // LiveData changes arrive with field id 0; returning true tells the base class a rebind is
        // needed.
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
            // The flags are copied and cleared under the lock, so a change that lands during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> modelEdit = null;
        androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.json.RoomsJson> parentModelData = null;
        java.lang.Boolean recyclerviewAdapterEdit = false;
        java.lang.Boolean modelEditGetValue = null;
        java.lang.String actionTextResourcesGetString = null;
        java.util.List<com.ralvalor.linguistica.member.data.json.RoomJson> parentModelDataGetValueMyRooms = null;
        com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel model = mModel;
        com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel parentModel = mParentModel;
        com.ralvalor.linguistica.member.data.json.RoomsJson parentModelDataGetValue = null;

        // Runs on a full invalidate, a new model or an edit change.
        if ((dirtyFlags & 0x16L) != 0) {



                if (model != null) {
                    // read model.edit
                    modelEdit = model.getEdit();
                }
            // Called even when model is null; registering null drops the observer on any earlier
            // model's edit LiveData.
            updateLiveDataRegistration(1, modelEdit);


            if ((dirtyFlags & 0x16L) != 0) {
                if (modelEdit != null) {
                    // read model.edit.getValue()
                    modelEditGetValue = modelEdit.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.edit.getValue())
                recyclerviewAdapterEdit = androidx.databinding.ViewDataBinding.safeUnbox(modelEditGetValue);
                // safeUnbox turns a null edit value into false. For example, a null model or an
                // unset edit gives false, which selects the action_edit label and turns list edit
                // mode off.
                if((dirtyFlags & 0x16L) != 0) {
                    if(recyclerviewAdapterEdit) {
                            // 0x40 records the true branch (action_done) and 0x20 the false branch
                            // (action_edit); these bits live only in the local copy and are not
                            // tested again below.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read recyclerviewAdapterEdit ? @string/action_done : @string/action_edit
                    actionTextResourcesGetString = this.actionText.getResources().getString(((boolean) recyclerviewAdapterEdit) ? R.string.action_done : R.string.action_edit);
            }
        }
        // Runs on a full invalidate, a new parentModel or a data change; a null parentModel, null
        // data or null value each leave the list null.
        if ((dirtyFlags & 0x19L) != 0) {



                if (parentModel != null) {
                    // read parentModel.data
                    parentModelData = parentModel.getData();
                }
            // Follows the same rule as the edit registration: registering null drops the old
            // observer on local field 0.
            updateLiveDataRegistration(0, parentModelData);


            if ((dirtyFlags & 0x19L) != 0) {
                if (parentModelData != null) {
                    // read parentModel.data.getValue()
                    parentModelDataGetValue = parentModelData.getValue();
                }


                if (parentModelDataGetValue != null) {
                    // read parentModel.data.getValue().getMyRooms()
                    parentModelDataGetValueMyRooms = parentModelDataGetValue.getMyRooms();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Text and edit mode share the 0x16 mask because both come from the same unboxed edit
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, actionTextResourcesGetString);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full invalidate attaches the listener. The callback reads mModel at click
            // time, so swapping models needs no re-attach.
            this.actionText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // recyclerviewAdapterEdit starts as false and is only ever set from safeUnbox, so
            // booleanValue never sees null.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewEdit(this.recyclerView, recyclerviewAdapterEdit.booleanValue());
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes null when the parent model, its data or the data's value is absent.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, parentModelDataGetValueMyRooms);
        }
    }

    /**
     * Called by mCallback4 when actionText is clicked; it does nothing while no model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

            model.toggleEdit();
        }
    }
}
