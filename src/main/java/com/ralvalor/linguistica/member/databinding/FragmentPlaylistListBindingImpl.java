/*
 * Binds a PlaylistListFragmentViewModel and a PlaylistListActions listener to the playlist-list
 * screen. offline chooses between the online and offline recyclers and a view shown only offline.
 * edit sets the label of one text button, whether another is enabled and the online recycler's
 * edit mode. The two playlist lists feed the two recyclers. Setters and LiveData callbacks set
 * bits in mDirtyFlags and request a rebind; executeBindings takes and clears the bits and
 * recomputes only what they reach. The two buttons, shown only when online with a non-null
 * playlist value, call createPlaylist on the listener and toggleEdit on the model.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class FragmentPlaylistListBindingImpl extends FragmentPlaylistListBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views found by id alone; all six bound views come from the
        // slots mapBindings fills.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;

    public FragmentPlaylistListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root layout 0, text views 1 to 3, then the online and offline recyclers 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPlaylistListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, matching onFieldChange: offline 0, edit 1, playlists 2,
        // playlistsOffline 3.
        super(bindingComponent, root, 4
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[4]
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each captured view's tag now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.recyclerViewOffline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // mCallback15 carries source id 1 for the create button mboundView1, and this one id 2 for
        // the edit button mboundView3, matching the cases of _internalCallbackOnClick.
        mCallback16 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass so the views are filled before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit, present in every incoming-flag mask
                // executeBindings tests and the only bit that attaches the click listeners; it
                // also replaces the all-ones starting value.
                mDirtyFlags = 0x40L;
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
        // 19 and 16 are the ids setModel and setListener pass to notifyPropertyChanged; any other
        // id returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel) variable);
        }
        else if (16 == variableId) {
            setListener((com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is in every model-driven mask (0x55, 0x51, 0x52, 0x54, 0x58), so a new model
            // rereads all four LiveData fields and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setListener(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x20 is in no mask executeBindings tests, so a new listener changes no view; clicks
            // see it by reading mListener when fired.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dirty bits per observed field: offline 0x1, edit 0x2, playlists 0x4, playlistsOffline
        // 0x8; an unknown local field returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelOffline((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelEdit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelPlaylists((androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>>) object, fieldId);
            case 3 :
                return onChangeModelPlaylistsOffline((androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelOffline(androidx.lifecycle.LiveData<java.lang.Boolean> ModelOffline, int fieldId) {
        // Each handler marks its field dirty only for a whole-object change (BR._all).
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEdit(androidx.lifecycle.LiveData<java.lang.Boolean> ModelEdit, int fieldId) {
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlaylists(androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> ModelPlaylists, int fieldId) {
        if (fieldId == com.ralvalor.linguistica.member.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlaylistsOffline(androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> ModelPlaylistsOffline, int fieldId) {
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
        synchronized(this) {
            // Flags are swapped out under the lock so bits set while this pass runs wait for the
            // next pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel model = mModel;
        java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist> modelPlaylistsGetValue = null;
        int viewOfflineViewGONEViewVISIBLE = 0;
        java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist> modelPlaylistsOfflineGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelOffline = null;
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> modelPlaylists = null;
        boolean modelEditValue = false;
        boolean modelEditValueViewVISIBLEViewGONE = false;
        com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions listener = mListener;
        boolean modelOfflineValue = false;
        java.lang.Boolean modelOfflineValue1 = null;
        java.lang.String modelEditValueViewEditViewEditGoneItemDoneEdit = null;
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.playlist.Playlist>> modelPlaylistsOffline = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelEdit = null;
        int viewOfflineViewVISIBLEViewGONE = 0;
        boolean modelPlaylistsGetValueJavaLangObjectNull = false;
        int viewGONEViewVISIBLE = 0;
        java.lang.Boolean modelEditValue1 = null;

        // 0x5f covers the four LiveData bits, a new model and a full refresh, but not the listener
        // bit 0x20.
        if ((dirtyFlags & 0x5fL) != 0) {


            // offline is recomputed when it, playlists, the model or a full refresh changed,
            // because the button visibility below combines offline with the playlists value.
            if ((dirtyFlags & 0x55L) != 0) {

                    if (model != null) {
                        // read model.offline
                        modelOffline = model.getOffline();
                    }
                    // Points the observer for field 0 at the model's current offline LiveData, or
                    // clears it for a null model.
                    updateLiveDataRegistration(0, modelOffline);


                    if (modelOffline != null) {
                        // read model.offline.getValue()
                        modelOfflineValue1 = modelOffline.getValue();
                    }


                    // read safeUnbox(model.offline.getValue())
                    modelOfflineValue = ViewDataBinding.safeUnbox(modelOfflineValue1);
                // A false offline sets 0x800, which turns on the playlists null check after this
                // block; the 0x1000 set for true is not read again.
                if((dirtyFlags & 0x55L) != 0) {
                    if(modelOfflineValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // 0x14000 and 0xa000 only record the branch in the local copy; no later test reads
                // them.
                if((dirtyFlags & 0x51L) != 0) {
                    if(modelOfflineValue) {
                            dirtyFlags |= 0x14000L;
                    }
                    else {
                            dirtyFlags |= 0xa000L;
                    }
                }
                // With offline true the offline view and offline recycler are VISIBLE and the
                // online recycler GONE; a null value counts as online.
                if((dirtyFlags & 0x51L) != 0) {
                    // read safeUnbox(model.offline.getValue()) ? View.VISIBLE : View.GONE
                    viewOfflineViewVISIBLEViewGONE = ((modelOfflineValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(model.offline.getValue()) ? View.GONE : View.VISIBLE
                    viewOfflineViewGONEViewVISIBLE = ((modelOfflineValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // edit drives three views at once: the label of mboundView3, whether mboundView1 is
            // enabled, and the online recycler's edit mode.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (model != null) {
                        // read model.edit
                        modelEdit = model.getEdit();
                    }
                    updateLiveDataRegistration(1, modelEdit);


                    if (modelEdit != null) {
                        // read model.edit.getValue()
                        modelEditValue1 = modelEdit.getValue();
                    }


                    // read safeUnbox(model.edit.getValue())
                    modelEditValue = ViewDataBinding.safeUnbox(modelEditValue1);
                // 0x100 and 0x80 only note the branch; no later test reads them.
                if((dirtyFlags & 0x52L) != 0) {
                    if(modelEditValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read safeUnbox(model.edit.getValue()) ? @string/action_done : @string/action_edit
                    modelEditValueViewEditViewEditGoneItemDoneEdit = ((modelEditValue) ? (mboundView3.getResources().getString(R.string.action_done)) : (mboundView3.getResources().getString(R.string.action_edit)));
                    // read !safeUnbox(model.edit.getValue())
                    modelEditValueViewVISIBLEViewGONE = !modelEditValue;
            }
            // A null model or null value leaves modelPlaylistsGetValue null, which is passed on to
            // the online recycler as is.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (model != null) {
                        // read model.playlists
                        modelPlaylists = model.getPlaylists();
                    }
                    updateLiveDataRegistration(2, modelPlaylists);


                    if (modelPlaylists != null) {
                        // read model.playlists.getValue()
                        modelPlaylistsGetValue = modelPlaylists.getValue();
                    }
            }
            // The offline list is read the same way and goes only to recyclerViewOffline.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (model != null) {
                        // read model.playlistsOffline
                        modelPlaylistsOffline = model.getPlaylistsOffline();
                    }
                    updateLiveDataRegistration(3, modelPlaylistsOffline);


                    if (modelPlaylistsOffline != null) {
                        // read model.playlistsOffline.getValue()
                        modelPlaylistsOfflineGetValue = modelPlaylistsOffline.getValue();
                    }
            }
        }
        // playlists are only checked while not offline
        if ((dirtyFlags & 0x800L) != 0) {

                // Rereads playlists because the 0x54 block skips an offline-only change (0x1), yet
                // 0x800 can follow from that change alone.
                if (model != null) {
                    // read model.playlists
                    modelPlaylists = model.getPlaylists();
                }
                updateLiveDataRegistration(2, modelPlaylists);


                if (modelPlaylists != null) {
                    // read model.playlists.getValue()
                    modelPlaylistsGetValue = modelPlaylists.getValue();
                }


                // read model.playlists.getValue() == null
                modelPlaylistsGetValueJavaLangObjectNull = (modelPlaylistsGetValue) == (null);
        }
        // Example: offline false with a null playlists value gives true, so both buttons are GONE;
        // offline true gives true whatever the list; only offline false with a non-null list, even
        // an empty one, makes them VISIBLE.
        if ((dirtyFlags & 0x55L) != 0) {

                // read safeUnbox(model.offline.getValue()) ? true : model.playlists.getValue() == null
                modelPlaylistsGetValueJavaLangObjectNull = ((modelOfflineValue) ? (true) : (modelPlaylistsGetValueJavaLangObjectNull));
            // 0x400 and 0x200 note the outcome in the local copy only.
            if((dirtyFlags & 0x55L) != 0) {
                if(modelPlaylistsGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read (safeUnbox(model.offline.getValue()) ? true : model.playlists.getValue() == null) ? View.GONE : View.VISIBLE
                viewGONEViewVISIBLE = ((modelPlaylistsGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached on a full refresh only; they resolve mListener and mModel when
        // clicked.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback15);
            this.mboundView3.setOnClickListener(mCallback16);
        }
        // The create and edit buttons share one visibility value, so they appear and disappear
        // together.
        if ((dirtyFlags & 0x55L) != 0) {

            this.mboundView1.setVisibility(viewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The create button is enabled only while edit is false; a null edit value counts as
            // false through safeUnbox.
            this.mboundView1.setEnabled(modelEditValueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelEditValueViewEditViewEditGoneItemDoneEdit);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewEdit(this.recyclerView, modelEditValue);
        }
        // offline switches these three views together, so exactly one of the two recyclers is
        // visible after any pass that runs this block.
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView2.setVisibility(viewOfflineViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(viewOfflineViewGONEViewVISIBLE);
            this.recyclerViewOffline.setVisibility(viewOfflineViewVISIBLEViewGONE);
        }
        // The online and offline lists update independently, so a change in one leaves the other
        // recycler's data untouched.
        if ((dirtyFlags & 0x54L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, modelPlaylistsGetValue);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerViewOffline, modelPlaylistsOfflineGetValue);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 calls createPlaylist on the listener and 2 calls toggleEdit on the model;
        // each does nothing when its target is null, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.ralvalor.linguistica.member.ui.playlist.PlaylistListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.createPlaylist();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {



                    model.toggleEdit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
