/*
 * Binds a PlaylistDownloadDialogViewModel's five LiveData values to a dialog layout with two
 * buttons and two progress bars. setModel and the LiveData change callbacks each set one bit in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears the whole mask under the
 * lock. It re-reads only the values whose bit is set, or all of them when the model bit 0x20 or
 * the full-refresh bit 0x40 is set, registers each LiveData in observer slots 0 to 4, and writes
 * the results into the views. Counts pass through safeUnbox, so a null model, LiveData or value
 * shows as 0.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPlaylistDownloadBindingImpl extends DialogPlaylistDownloadBinding {

    /**
     * Both arrays are null, so mapBindings is given no included layouts and no views to look up by
     * id alone.
     */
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

    public DialogPlaylistDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views into the array that the private constructor indexes: 0 is
        // the root LinearLayout, 1 and 2 are progress bars, 3 and 4 are buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPlaylistDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The localFieldCount of 5 matches the five LiveData observer slots, 0 to 4, used by
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.actionCancel.setTag(null);
        this.actionDone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressItem.setTag(null);
        this.progressPlaylist.setTag(null);
        // setRootTag stores this binding on the root view, after the child views' tags have been
        // cleared to null.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, and every mask tested in executeBindings (0x61, 0x62, 0x64,
                // 0x68, 0x70) includes it. This one bit therefore forces every read and every view
                // write. Plain assignment replaces any pending bits, which 0x40 already covers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, including the all-ones starting value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted, and it goes to setModel. Any other id returns false so
        // the caller knows this layout has no such variable. A value of the wrong type makes the
        // cast throw.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel Model) {
        // The model bit 0x20 is part of every LiveData mask, so a new model re-reads all five
        // values. For example, setModel(null) sets 0x20. Each slot is then registered with null,
        // both bars get max 0 and progress 0, and both buttons are disabled.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // requestRebind only schedules executeBindings; the views are not written inside this
        // call.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 playlistTotal, 1
        // playlistProgress, 2 itemTotal, 3 itemProgress, 4 done. An unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPlaylistTotal((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelPlaylistProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelItemTotal((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeModelItemProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelDone((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.ui.playlist.DownloadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPlaylistTotal(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelPlaylistTotal, int fieldId) {
        // Only fieldId 0 counts. It sets bit 0x1 and returns true, which reports the change as
        // relevant; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlaylistProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelPlaylistProgress, int fieldId) {
        // Same rule as slot 0, but it marks bit 0x2 so that only progressPlaylist's progress is
        // rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItemTotal(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelItemTotal, int fieldId) {
        // Marks bit 0x4, which rewrites only progressItem's max.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItemProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelItemProgress, int fieldId) {
        // Marks bit 0x8, which rewrites only progressItem's progress.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDone(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.ui.playlist.DownloadState> ModelDone, int fieldId) {
        // Marks bit 0x10, which recomputes both buttons' enabled states.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step. A change that arrives during the rest
        // of this pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelItemTotal = null;
        com.ralvalor.linguistica.member.ui.playlist.DownloadState modelDoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelItemProgress = null;
        boolean modelDoneGetValueEnumDONE = false;
        androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.ui.playlist.DownloadState> modelDone = null;
        int modelItemProgressJavaLangIntegerInt0 = 0;
        // The model is read once into a local, so every read in this pass uses the same instance
        // even if setModel runs meanwhile.
        com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelPlaylistProgress = null;
        boolean modelDoneGetValueEnumDOWNLOADING = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelPlaylistTotal = null;
        java.lang.Integer modelPlaylistProgressGetValue = null;
        int modelPlaylistProgressGetValueInt0 = 0;
        java.lang.Integer modelItemTotalGetValue = null;
        int modelItemTotalJavaLangIntegerInt0 = 0;
        java.lang.Integer modelItemProgressGetValue = null;
        java.lang.Integer modelPlaylistTotalGetValue = null;
        int modelPlaylistTotalGetValueInt0 = 0;
        java.lang.Integer modelPlaylistProgressJavaLangInteger1 = null;
        java.lang.Integer modelItemTotalJavaLangInteger1 = null;
        java.lang.Integer modelItemProgressJavaLangInteger1 = null;
        java.lang.Integer modelPlaylistTotalJavaLangInteger1 = null;

        // 0x61 is playlistTotal 0x1 plus model 0x20 plus full refresh 0x40. For example, if only
        // itemProgress changed, the mask is 0x8, 0x8 & 0x61 is 0, and this block is skipped.
        if ((dirtyFlags & 0x61L) != 0) {


            if (model != null) {
                // read model.playlistTotal
                modelPlaylistTotal = model.getPlaylistTotal();
            }
            // Registration runs even when the LiveData is null, so whatever slot 0 observed before
            // is replaced by the current model's LiveData or by nothing.
            updateLiveDataRegistration(0, modelPlaylistTotal);


            if (modelPlaylistTotal != null) {
                // read model.playlistTotal.getValue()
                modelPlaylistTotalGetValue = modelPlaylistTotal.getValue();
            }


            // read safeUnbox(model.playlistTotal.getValue())
            modelPlaylistTotalJavaLangInteger1 = modelPlaylistTotalGetValue;
            // safeUnbox turns a null Integer into 0, so a missing total gives a max of 0.
            modelPlaylistTotalGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelPlaylistTotalJavaLangInteger1);
        }
        // 0x62 is playlistProgress 0x2 plus the model and full-refresh bits.
        if ((dirtyFlags & 0x62L) != 0) {


                if (model != null) {
                    // read model.playlistProgress
                    modelPlaylistProgress = model.getPlaylistProgress();
                }
                updateLiveDataRegistration(1, modelPlaylistProgress);


                if (modelPlaylistProgress != null) {
                    // read model.playlistProgress.getValue()
                    modelPlaylistProgressGetValue = modelPlaylistProgress.getValue();
                }


                // read safeUnbox(model.playlistProgress.getValue())
                modelPlaylistProgressJavaLangInteger1 = modelPlaylistProgressGetValue;
                modelPlaylistProgressGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelPlaylistProgressJavaLangInteger1);
        }
        // 0x64 is itemTotal 0x4 plus the model and full-refresh bits.
        if ((dirtyFlags & 0x64L) != 0) {


                if (model != null) {
                    // read model.itemTotal
                    modelItemTotal = model.getItemTotal();
                }
                updateLiveDataRegistration(2, modelItemTotal);


                if (modelItemTotal != null) {
                    // read model.itemTotal.getValue()
                    modelItemTotalGetValue = modelItemTotal.getValue();
                }


                // read safeUnbox(model.itemTotal.getValue())
                modelItemTotalJavaLangInteger1 = modelItemTotalGetValue;
                modelItemTotalJavaLangIntegerInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelItemTotalJavaLangInteger1);
        }
        // 0x68 is itemProgress 0x8 plus the model and full-refresh bits.
        if ((dirtyFlags & 0x68L) != 0) {


                if (model != null) {
                    // read model.itemProgress
                    modelItemProgress = model.getItemProgress();
                }
                updateLiveDataRegistration(3, modelItemProgress);


                if (modelItemProgress != null) {
                    // read model.itemProgress.getValue()
                    modelItemProgressGetValue = modelItemProgress.getValue();
                }


                // read safeUnbox(model.itemProgress.getValue())
                modelItemProgressJavaLangInteger1 = modelItemProgressGetValue;
                modelItemProgressJavaLangIntegerInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelItemProgressJavaLangInteger1);
        }
        // 0x70 is done 0x10 plus the model and full-refresh bits. Both state comparisons below are
        // false when the state value is null.
        if ((dirtyFlags & 0x70L) != 0) {


                if (model != null) {
                    // read model.done
                    modelDone = model.getDone();
                }
                updateLiveDataRegistration(4, modelDone);


                if (modelDone != null) {
                    // read model.done.getValue()
                    modelDoneGetValue = modelDone.getValue();
                }


                // read model.done.getValue() == DownloadState.DONE
                modelDoneGetValueEnumDONE = (modelDoneGetValue) == (com.ralvalor.linguistica.member.ui.playlist.DownloadState.DONE);
                // read model.done.getValue() == DownloadState.DOWNLOADING
                modelDoneGetValueEnumDOWNLOADING = (modelDoneGetValue) == (com.ralvalor.linguistica.member.ui.playlist.DownloadState.DOWNLOADING);
        }
        // Cancel is enabled only while the state is DOWNLOADING and Done only when it is DONE. Any
        // other state, or null, disables both buttons.
        if ((dirtyFlags & 0x70L) != 0) {

            this.actionCancel.setEnabled(modelDoneGetValueEnumDOWNLOADING);
            this.actionDone.setEnabled(modelDoneGetValueEnumDONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Max is written before progress, and ProgressBar clamps progress to its max. For
            // example, with an old max of 0, a new total of 10 and progress of 4, this order keeps
            // 4/10, while the reverse order would clamp the progress to 0.
            this.progressItem.setMax(modelItemTotalJavaLangIntegerInt0);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.progressItem.setProgress(modelItemProgressJavaLangIntegerInt0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Same max-then-progress order for the playlist bar, with each value written only when
            // its own mask matches.
            this.progressPlaylist.setMax(modelPlaylistTotalGetValueInt0);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.progressPlaylist.setProgress(modelPlaylistProgressGetValueInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.playlistTotal
        flag 1 (0x2L): model.playlistProgress
        flag 2 (0x4L): model.itemTotal
        flag 3 (0x8L): model.itemProgress
        flag 4 (0x10L): model.done
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
