/*
 * Binds a PlaylistListDialogViewModel's playlists LiveData and a PlaylistListActions listener to a
 * layout holding a TextView and a StatefulRecyclerView. Setters and the LiveData callback set bits
 * in mDirtyFlags. executeBindings reads the list once, shows the TextView only when the list value
 * is non-null, and hands the list, possibly null, to BindingsKt.setRecyclerViewData. A click on
 * the TextView goes through mCallback17 to _internalCallbackOnClick, which calls createPlaylist on
 * whatever listener is set at click time.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPlaylistListBindingImpl extends DialogPlaylistListBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public DialogPlaylistListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 collected views are indexed as 0 the root LinearLayout, 1 the TextView and 2 the
        // StatefulRecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPlaylistListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for model.playlists; the listener is a plain field
        // and is not observed.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // The click callback is created once above, with source id 1. It is attached to the
        // TextView only when the full-refresh bit 0x8 is processed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and it is part of both masks tested in
                // executeBindings.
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
        // Variable id 19 goes to setModel and id 16 to setListener; any other id returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel) variable);
        }
        else if (16 == variableId) {
            setListener((com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setListener(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions Listener) {
        // Bit 0x4 is in neither mask tested by executeBindings (0xb and 0x8), so a new listener
        // writes no view. The click handler reads mListener directly when a click happens.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, model.playlists, is observed; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPlaylists((androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPlaylists(androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> ModelPlaylists, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and reports the change as relevant.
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
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> modelPlaylists = null;
        com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel model = mModel;
        java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist> modelPlaylistsGetValue = null;
        com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions listener = mListener;
        boolean modelPlaylistsGetValueInt0Int8 = false;
        int modelPlaylistsGetValueInt0Int81 = 0;

        // 0xb is playlists 0x1 plus model 0x2 plus full refresh 0x8. A listener-only change, 0x4,
        // skips this block.
        if ((dirtyFlags & 0xbL) != 0) {


                if (model != null) {
                    // read model.playlists
                    modelPlaylists = model.getPlaylists();
                }
                updateLiveDataRegistration(0, modelPlaylists);


                if (modelPlaylists != null) {
                    // read model.playlists.getValue()
                    modelPlaylistsGetValue = modelPlaylists.getValue();
                }


                // read (model.playlists.getValue()) != (null)
                modelPlaylistsGetValueInt0Int8 = (modelPlaylistsGetValue) != (null);
            if((dirtyFlags & 0xbL) != 0) {
                if(modelPlaylistsGetValueInt0Int8) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (model.playlists.getValue()) != (null) ? View.VISIBLE : View.GONE
                modelPlaylistsGetValueInt0Int81 = ((modelPlaylistsGetValueInt0Int8) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a null list value hides the TextView (GONE) and passes null to
        // setRecyclerViewData, while an empty but non-null list keeps the TextView VISIBLE.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(modelPlaylistsGetValueInt0Int81);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, modelPlaylistsGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback object never changes, so it needs setting only on a full refresh.
            this.mboundView1.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The listener is copied to a local first, so a setListener(null) on another thread cannot
        // clear it between this check and the call. sourceId is not consulted.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            // If no listener is set, the click does nothing.
            listener.createPlaylist();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.playlists
        flag 1 (0x2L): model
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
        flag 4 (0x10L): model.playlists.getValue()) != (null) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.playlists.getValue()) != (null) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
