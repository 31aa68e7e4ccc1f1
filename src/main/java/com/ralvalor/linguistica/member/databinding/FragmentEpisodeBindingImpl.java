/*
 * Keeps the episode screen in step with EpisodeFragmentViewModel and the included header binding.
 * Three LiveData values from the model each have their own observer slot (0 playlist, 2
 * playlistItems, 3 hasDownload), and the header occupies slot 1. Each change sets its own bit in
 * mDirtyFlags, and setModel sets 0x10. executeBindings takes and clears the flags, then re-reads
 * only the groups whose masks match, so a playlist change alone leaves the download icon and the
 * list untouched. The header is invalidated, given the lifecycle owner and executed along with
 * this binding.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ralvalor.linguistica.member.data.json.EpisodeJson;
import com.ralvalor.linguistica.member.data.models.strip.StripItem;

import java.util.List;

public class FragmentEpisodeBindingImpl extends FragmentEpisodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the view at index 1, the inner LinearLayout, and its binding
        // lands in slot 4 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"common_playlist_header"},
            new int[] {4},
            new int[] {com.ralvalor.linguistica.member.R.layout.common_playlist_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Bits are 0x1 playlist, 0x2 header, 0x4 playlistItems, 0x8 hasDownload, 0x10 model and 0x20
     * full invalidate. The value -1 covers them until the constructor sets 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root at 0, inner layout at 1, download icon at 2, recycler at 3 and header
        // binding at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            , (com.ralvalor.linguistica.member.databinding.CommonPlaylistHeaderBinding) bindings[4]
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[3]
            );
        this.actionDownload.setTag(null);
        // Attaches the header as a child binding, so its changes arrive as field 1 in
        // onFieldChange.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so a full invalidate refreshes
                // every view.
                mDirtyFlags = 0x20L;
        }
        // The header keeps its own flags, so it is invalidated separately.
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
        // Pending work in the header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is in every mask, so a new model re-reads all three LiveData and is passed to
            // the header.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's own LiveData observers follow the same lifecycle as this
        // binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those given to updateLiveDataRegistration in executeBindings and
        // the header's slot 1. Any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPlaylist((LiveData<EpisodeJson>) object, fieldId);
            case 1 :
                return onChangeHeader((CommonPlaylistHeaderBinding) object, fieldId);
            case 2 :
                return onChangeModelPlaylistItems((LiveData<List<StripItem>>) object, fieldId);
            case 3 :
                return onChangeModelHasDownload((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPlaylist(LiveData<EpisodeJson> modelPlaylist, int fieldId) {
        // Each handler sets its bit only for fieldId 0, the whole-value change, and returns true
        // to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(CommonPlaylistHeaderBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlaylistItems(LiveData<List<StripItem>> modelPlaylistItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasDownload(LiveData<Boolean> modelHasDownload, int fieldId) {
        if (fieldId == 0) {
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
            // Read and reset together under the lock, so a change during the pass sets bits again
            // rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelHasDownload1 = false;
        int modelPlaylistVisibility = 0;
        java.util.List<com.ralvalor.linguistica.member.data.models.strip.StripItem> modelPlaylistItems2 = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelHasDownloadGetValueInt0000080 = 0;
        com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel model = mModel;
        com.ralvalor.linguistica.member.data.json.EpisodeJson modelPlaylistGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelHasDownload = null;
        java.lang.Boolean modelHasDownloadGetValue = null;
        androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.EpisodeJson> modelPlaylist = null;
        boolean modelPlaylistGetValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.util.List<com.ralvalor.linguistica.member.data.models.strip.StripItem>> modelPlaylistItems = null;

        // 0x31 is playlist 0x1 plus model 0x10 plus invalidate 0x20.
        if ((dirtyFlags & 0x31L) != 0) {


                if (model != null) {
                    // read model.playlist
                    modelPlaylist = model.getPlaylist();
                }
                // Slot 0. A null or new LiveData replaces the previous observer there.
                updateLiveDataRegistration(0, modelPlaylist);


                if (modelPlaylist != null) {
                    // read model.playlist.getValue()
                    modelPlaylistGetValue = modelPlaylist.getValue();
                }


                // read model.playlist.getValue() != null
                modelPlaylistGetValueJavaLangObjectNull = (modelPlaylistGetValue) != (null);
            // The branch taken is recorded only in the local copy of the flags, not in
            // mDirtyFlags.
            if((dirtyFlags & 0x31L) != 0) {
                if(modelPlaylistGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read model.playlist.getValue() != null ? View.VISIBLE : View.GONE
                modelPlaylistVisibility = ((modelPlaylistGetValueJavaLangObjectNull) ? (0) : (8));
        }
        // 0x34 is playlistItems 0x4 plus model plus invalidate, and only the list is re-read here.
        if ((dirtyFlags & 0x34L) != 0) {



                if (model != null) {
                    // read model.playlistItems
                    modelPlaylistItems = model.getPlaylistItems();
                }
                // Slot 2 for the items. A null model or LiveData leaves modelPlaylistItems2 null.
                updateLiveDataRegistration(2, modelPlaylistItems);


                if (modelPlaylistItems != null) {
                    // read model.playlistItems.getValue()
                    modelPlaylistItems2 = modelPlaylistItems.getValue();
                }
        }
        // 0x38 is hasDownload 0x8 plus model plus invalidate.
        if ((dirtyFlags & 0x38L) != 0) {



                if (model != null) {
                    // read model.hasDownload
                    modelHasDownload = model.getHasDownload();
                }
                updateLiveDataRegistration(3, modelHasDownload);


                if (modelHasDownload != null) {
                    // read model.hasDownload.getValue()
                    modelHasDownloadGetValue = modelHasDownload.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hasDownload.getValue())
                modelHasDownload1 = androidx.databinding.ViewDataBinding.safeUnbox(modelHasDownloadGetValue);
            // safeUnbox turns a null Boolean into false. So true gives 0 (VISIBLE), while false or
            // a missing value gives 8 (GONE) and hides the icon.
            if((dirtyFlags & 0x38L) != 0) {
                if(modelHasDownload1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hasDownload.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxModelHasDownloadGetValueInt0000080 = ((modelHasDownload1) ? (0) : (8));
        }
        // The download icon is written only when its own group's mask matches.
        if ((dirtyFlags & 0x38L) != 0) {

            this.actionDownload.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelHasDownloadGetValueInt0000080);
        }
        // Only a model change or full invalidate sends the model to the header again; LiveData
        // changes alone do not.
        if ((dirtyFlags & 0x30L) != 0) {

            this.header.setHeaderModel(model);
        }
        // Hides the inner layout holding the header while the playlist value is null. For example,
        // a model whose playlist has no value yet gives 8, so the layout is GONE.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setVisibility(modelPlaylistVisibility);
        }
        // The list reaches the recycler through setRecyclerViewData.
        if ((dirtyFlags & 0x34L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, modelPlaylistItems2);
        }
        // Runs the header's pending bindings after setHeaderModel, so the header shows the new
        // model in this same pass.
        executeBindingsOn(header);
    }
}
