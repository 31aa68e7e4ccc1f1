/*
 * Connects a PlaylistFragmentViewModel to the playlist screen. showEdit shows or hides a text
 * button; edit switches that button's label between done and edit and puts the recycler into edit
 * mode; playlistItems feeds the recycler; and the model is handed on to the included header
 * binding. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates just the views
 * whose masks they hit. Clicking the text button calls toggleEdit on the current model.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class FragmentPlaylistBindingImpl extends FragmentPlaylistBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout slot 1 includes common_playlist_header, whose binding lands in slot 4 of the
        // five-slot array that mapBindings fills; the private constructor casts that slot to
        // CommonPlaylistHeaderBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"common_playlist_header"},
            new int[] {4},
            new int[] {com.ralvalor.linguistica.member.R.layout.common_playlist_header});
        // No view is looked up by id alone, so every bound view comes from one of the five slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback12;

    public FragmentPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns views and the included binding in
        // an array indexed 0 to 4, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one per onFieldChange case: showEdit 0, header 1,
        // playlistItems 2, edit 3.
        super(bindingComponent, root, 4
            , (com.ralvalor.linguistica.member.databinding.CommonPlaylistHeaderBinding) bindings[4]
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[3]
            );
        // Registers header as a contained binding; hasPendingBindings, invalidateAll,
        // setLifecycleOwner and executeBindings below also reach into it directly.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each captured view's tag now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so lookups from that view return this instance.
        setRootTag(root);
        // listeners
        mCallback12 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass; without it no view would be filled until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just 0x20, which every mask in
                // executeBindings includes, so the next pass recomputes every view and attaches
                // the click listener; the header is invalidated separately because its flags live
                // in its own binding.
                mDirtyFlags = 0x20L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, since executeBindings ends by running
        // the header's bindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id setModel passes to notifyPropertyChanged; any other id returns false so the
        // caller knows the variable is not part of this layout.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is part of masks 0x31, 0x34, 0x38 and 0x30, so a new model rereads all three
            // LiveData fields and is passed to the header.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's LiveData observers follow the same lifecycle as this
        // binding's.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed field to its dirty bit: showEdit 0x1, header 0x2, playlistItems 0x4,
        // edit 0x8; an unknown local field returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelShowEdit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHeader((com.ralvalor.linguistica.member.databinding.CommonPlaylistHeaderBinding) object, fieldId);
            case 2 :
                return onChangeModelPlaylistItems((androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem>>) object, fieldId);
            case 3 :
                return onChangeModelEdit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelShowEdit(androidx.lifecycle.LiveData<java.lang.Boolean> ModelShowEdit, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; other field ids are ignored.
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.ralvalor.linguistica.member.databinding.CommonPlaylistHeaderBinding Header, int fieldId) {
        // 0x2 is in no mask executeBindings tests; the header refreshes itself through
        // executeBindingsOn at the end of each pass.
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlaylistItems(androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem>> ModelPlaylistItems, int fieldId) {
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEdit(androidx.lifecycle.LiveData<java.lang.Boolean> ModelEdit, int fieldId) {
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so bits set while the pass runs trigger a
        // later pass instead of being wiped unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel model = mModel;
        java.lang.String modelShowEditViewEditViewEditGoneItemDoneEdit = null;
        boolean viewEdit = false;
        java.util.List<com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem> modelPlaylistItemsGetValue = null;
        int viewEditViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelShowEdit = null;
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem>> modelPlaylistItems = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelEdit = null;
        java.lang.Boolean modelShowEditValue = null;
        boolean modelShowEditGetValue = false;
        java.lang.Boolean modelEditGetValue = null;

        // 0x3d covers showEdit, playlistItems, edit, a new model and a full refresh, but not the
        // header bit 0x2, so a header-only change skips every read.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.showEdit
                        modelShowEdit = model.getShowEdit();
                    }
                    // Points the observer for local field 0 at the model's current showEdit
                    // LiveData, or drops it for a null model, so later value changes return
                    // through onFieldChange.
                    updateLiveDataRegistration(0, modelShowEdit);


                    if (modelShowEdit != null) {
                        // read model.showEdit.getValue()
                        modelShowEditValue = modelShowEdit.getValue();
                    }


                    // read safeUnbox(model.showEdit.getValue())
                    modelShowEditGetValue = ViewDataBinding.safeUnbox(modelShowEditValue);
                // 0x80 and 0x40 only record the branch taken in the local copy; nothing later in
                // the pass reads them.
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelShowEditGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read safeUnbox(model.showEdit.getValue()) ? View.VISIBLE : View.GONE
                    viewEditViewVISIBLEViewGONE = ((modelShowEditGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Items are reread when that LiveData changed, the model changed or on a full refresh;
            // a null model or null value reaches setRecyclerViewData as null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.playlistItems
                        modelPlaylistItems = model.getPlaylistItems();
                    }
                    updateLiveDataRegistration(2, modelPlaylistItems);


                    if (modelPlaylistItems != null) {
                        // read model.playlistItems.getValue()
                        modelPlaylistItemsGetValue = modelPlaylistItems.getValue();
                    }
            }
            // Example: edit turns true with no other bit set, so flags are 0x8; only this block
            // runs, viewEdit becomes true and the label becomes action_done, while the showEdit
            // and items blocks and their view updates are skipped.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.edit
                        modelEdit = model.getEdit();
                    }
                    updateLiveDataRegistration(3, modelEdit);


                    if (modelEdit != null) {
                        // read model.edit.getValue()
                        modelEditGetValue = modelEdit.getValue();
                    }


                    // read safeUnbox(model.edit.getValue())
                    viewEdit = ViewDataBinding.safeUnbox(modelEditGetValue);
                // viewEdit is false whenever the model, the LiveData or its value is null, since
                // safeUnbox maps a null Boolean to false; that picks action_edit below.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewEdit) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read safeUnbox(model.edit.getValue()) ? @string/action_done : @string/action_edit
                    modelShowEditViewEditViewEditGoneItemDoneEdit = ((viewEdit) ? (mboundView2.getResources().getString(R.string.action_done)) : (mboundView2.getResources().getString(R.string.action_edit)));
            }
        }
        // The header receives the same model, null included, whenever the model is replaced or a
        // full refresh runs.
        if ((dirtyFlags & 0x30L) != 0) {

            this.header.setHeaderModel(model);
        }
        // Label and recycler edit mode come from the same viewEdit value, so they agree after
        // every pass that runs this block.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelShowEditViewEditViewEditGoneItemDoneEdit);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewEdit(this.recyclerView, viewEdit);
        }
        // mCallback12 carries source id 1 and is attached only on a full refresh; it reads mModel
        // when clicked, so replacing the model needs no new listener.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback12);
        }
        // Visibility is applied only when showEdit was recomputed in this pass; otherwise
        // viewEditViewVISIBLEViewGONE still holds its default and must not be written.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView2.setVisibility(viewEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, modelPlaylistItemsGetValue);
        }
        // Runs the header's pending bindings last, after it received the model above.
        executeBindingsOn(header);
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel model = mModel;



        // With no model bound, a click does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.toggleEdit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
