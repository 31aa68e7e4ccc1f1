/*
 * Keeps the playlist header's four views in step with a PlaylistEpisodeViewModel. The model's
 * name, hasPdf and hasFlashcard LiveData are observed in local slots 0 to 2. A change in any of
 * them, a new model or invalidateAll sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears the bits and refreshes only the views whose bits are set:
 * the text from name, and the pdf and flashcard visibility from the two flags. The play action is
 * only tagged here and gets no bound value.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for common_playlist_header, a merge layout: it is built from its four root views, the
 * name text and the play, pdf and flashcard actions. The pdf and flashcard actions show only when
 * the header model has them.
 */
public class CommonPlaylistHeaderBindingImpl extends CommonPlaylistHeaderBinding  {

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
    private final android.widget.TextView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll resets the flags to the full-invalidate bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonPlaylistHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Each root carries the tag layout/common_playlist_header_N, which puts it in slot N.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the name text and root[0], and slots 1, 2 and 3 are the play, pdf and flashcard
     * actions. They are passed to the base in flashcard, pdf, play order to match its parameters.
     */
    private CommonPlaylistHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Three local fields: 0 headerModel.name, 1 headerModel.hasPdf, 2 headerModel.hasFlashcard.
        super(bindingComponent, root[0], 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.actionFlashcard.setTag(null);
        this.actionPdf.setTag(null);
        this.actionPlay.setTag(null);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        // Marks each of the four roots with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone is enough, because each of the three refresh masks below (0x19,
                // 0x1a, 0x1c) includes it, so all three views are refreshed and all three LiveData
                // are re-registered.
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
        // 11 is the id that setHeaderModel announces through notifyPropertyChanged; any other id
        // is left unset and reported as false.
        if (11 == variableId) {
            setHeaderModel((com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderModel(@Nullable com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel HeaderModel) {
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            // Bit 3 is in all three refresh masks, so a new model, or null, re-reads and
            // re-registers name, hasPdf and hasFlashcard together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        // Only schedules executeBindings; the views change on that later pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; a slot
        // with no case returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelName((androidx.lifecycle.LiveData<? extends java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHeaderModelHasPdf((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHeaderModelHasFlashcard((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModelName(androidx.lifecycle.LiveData<? extends java.lang.String> HeaderModelName, int fieldId) {
        // A LiveData change arrives with fieldId 0. It sets bit 0, and returning true lets the
        // base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelHasPdf(androidx.lifecycle.LiveData<java.lang.Boolean> HeaderModelHasPdf, int fieldId) {
        // Same rule as for name, setting bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelHasFlashcard(androidx.lifecycle.LiveData<java.lang.Boolean> HeaderModelHasFlashcard, int fieldId) {
        // Same rule as for name, setting bit 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while the views are
        // written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel headerModel = mHeaderModel;
        androidx.lifecycle.LiveData<? extends java.lang.String> headerModelName = null;
        java.lang.String headerModelNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> headerModelHasPdf = null;
        java.lang.Boolean headerModelHasPdfGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasPdfGetValue = false;
        int headerModelHasPdfViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> headerModelHasFlashcard = null;
        java.lang.Boolean headerModelHasFlashcardGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasFlashcardGetValue = false;
        int headerModelHasFlashcardViewVISIBLEViewGONE = 0;

        // 0x1f covers all five bits; with none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bits 0, 3 and 4: a new name value, a new model or a full invalidate.
            // Example: hasPdf posting false sets only 0x2, so this block and the name text are
            // skipped, and only actionPdf's visibility is recomputed, to GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (headerModel != null) {
                        // read headerModel.name
                        headerModelName = headerModel.getName();
                    }
                    // Also runs with a null model, which drops the observer of the previous one.
                    updateLiveDataRegistration(0, headerModelName);


                    // A null model or a null LiveData leaves the text null.
                    if (headerModelName != null) {
                        // read headerModel.name.getValue()
                        headerModelNameGetValue = headerModelName.getValue();
                    }
            }
            // 0x1a is bits 1, 3 and 4.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (headerModel != null) {
                        // read headerModel.hasPdf
                        headerModelHasPdf = headerModel.getHasPdf();
                    }
                    updateLiveDataRegistration(1, headerModelHasPdf);


                    // A missing LiveData or a null value unboxes to false, so the pdf action is
                    // GONE until hasPdf holds true.
                    if (headerModelHasPdf != null) {
                        // read headerModel.hasPdf.getValue()
                        headerModelHasPdfGetValue = headerModelHasPdf.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(headerModel.hasPdf.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasPdfGetValue = androidx.databinding.ViewDataBinding.safeUnbox(headerModelHasPdfGetValue);
                    // read safeUnbox(headerModel.hasPdf.getValue()) ? View.VISIBLE : View.GONE
                    headerModelHasPdfViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasPdfGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is bits 2, 3 and 4; the flashcard flag follows the same null-to-GONE rule as
            // hasPdf.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (headerModel != null) {
                        // read headerModel.hasFlashcard
                        headerModelHasFlashcard = headerModel.getHasFlashcard();
                    }
                    updateLiveDataRegistration(2, headerModelHasFlashcard);


                    if (headerModelHasFlashcard != null) {
                        // read headerModel.hasFlashcard.getValue()
                        headerModelHasFlashcardGetValue = headerModelHasFlashcard.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(headerModel.hasFlashcard.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasFlashcardGetValue = androidx.databinding.ViewDataBinding.safeUnbox(headerModelHasFlashcardGetValue);
                    // read safeUnbox(headerModel.hasFlashcard.getValue()) ? View.VISIBLE : View.GONE
                    headerModelHasFlashcardViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHeaderModelHasFlashcardGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            this.actionFlashcard.setVisibility(headerModelHasFlashcardViewVISIBLEViewGONE);
        }
        // Each view is written under the same mask its value was computed under, so a view is
        // touched only when its value was just read.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.actionPdf.setVisibility(headerModelHasPdfViewVISIBLEViewGONE);
        }
        // A null name, from no model or no value yet, leaves the text empty.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, headerModelNameGetValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): headerModel.name
        flag 1 (0x2L): headerModel.hasPdf
        flag 2 (0x4L): headerModel.hasFlashcard
        flag 3 (0x8L): headerModel
        flag 4 (0x10L): null
    flag mapping end*/
}
