/*
 * Binds a SegmentFragmentViewModel to the segment fragment's add icon, player and segment content
 * view. Setting the model, or a change in the value of the model's segment LiveData, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views that depend on what changed. Bit 0x1 marks a segment value
 * change, 0x2 a new model and 0x4 a full invalidation. The two Function0 holders are created once
 * and reused, so the player's previous and next callbacks always call into the current model.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSegmentBindingImpl extends FragmentSegmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view is found by its id rather than by a binding tag, and it takes slot 4 of
        // the bindings array. The root is at slot 0 and the tagged views fill slots 1 to 3.
        sViewsWithIds.put(com.ralvalor.linguistica.member.R.id.scroll_view, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.ralvalor.linguistica.member.ui.segment.SegmentContentView segmentContent;
    /**
     * Reused holder for the model's onPrev callback. It is created lazily in executeBindings and
     * pointed at whichever model is current on each pass.
     */
    @Nullable
    private Function0Impl mOnPrevAction;
    @Nullable
    private Function0Impl1 mOnNextAction;

    public FragmentSegmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the array that mapBindings fills, one more than the highest index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSegmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, slot 0, which holds the registration on the segment LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.ralvalor.linguistica.member.ui.components.PlayerView) bindings[2]
            , (com.ralvalor.linguistica.member.ui.components.NestedScrollView) bindings[4]
            );
        // The tags held the markers mapBindings used to locate these views, and they are cleared
        // once the views are captured.
        this.actionAdd.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.segmentContent = (com.ralvalor.linguistica.member.ui.segment.SegmentContentView) bindings[3];
        this.segmentContent.setTag(null);
        this.player.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings pass pushes every value, even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is assignment, not OR. 0x4 on its own satisfies both the 0x7 and 0x6 masks, so
            // every view is rewritten on the next pass.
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
        // 19 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false to tell the caller that this layout has no such variable.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes can be handled in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelSegment((androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.models.segment.Segment>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a LiveData value change, marks bit 0x1. That bit makes the next pass
     * re-read the segment but not showAdd, the media connector or the callbacks, which sit under
     * mask 0x6.
     */
    private boolean onChangeModelSegment(androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.models.segment.Segment> ModelSegment, int fieldId) {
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
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelSegmentValueNullAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int modelShowAddAndroidViewViewINVISIBLEAndroidViewViewGONE = 0;
        boolean modelSegmentValueNotNull = false;
        com.ralvalor.linguistica.member.data.models.segment.Segment modelSegmentValue = null;
        com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel model = mModel;
        boolean modelShowAdd = false;
        androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.models.segment.Segment> modelSegment = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> modelOnPrev = null;
        com.ralvalor.linguistica.member.media.MediaConnector modelMediaConnector = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> modelOnNext = null;

        // Mask 0x7 covers a segment change, a new model and a full invalidation, and all three
        // need the segment value read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.segment
                    modelSegment = model.getSegment();
                }
            // This runs even when modelSegment is null, so a LiveData left over from an earlier
            // model stops being observed. A new LiveData is observed, and its updates arrive
            // through onChangeModelSegment.
            updateLiveDataRegistration(0, modelSegment);


            if (modelSegment != null) {
                // read model.segment.value
                modelSegmentValue = modelSegment.getValue();
            }


                if((modelSegmentValue) != (null)) {
                    modelSegmentValueNotNull = true;
                } else {
                    modelSegmentValueNotNull = false;
                }
             if((dirtyFlags & 0x7L) != 0) {
                if(modelSegmentValueNotNull) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (model.segment.value) != (null) ? View.VISIBLE : View.GONE
                modelSegmentValueNullAndroidViewViewVISIBLEAndroidViewViewGONE = ((modelSegmentValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // These values depend only on the model object, so only a new model or a full invalidation
        // (mask 0x6) reads them again. A segment update alone leaves them as they were.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model the callbacks and the connector stay null and showAdd stays
                // false, so actionAdd becomes GONE.
                if (model != null) {
                    // read model::onPrev
                    modelOnPrev = (((mOnPrevAction == null) ? (mOnPrevAction = new Function0Impl()) : mOnPrevAction).setValue(model));
                    // read model::onNext
                    modelOnNext = (((mOnNextAction == null) ? (mOnNextAction = new Function0Impl1()) : mOnNextAction).setValue(model));
                    // read model.showAdd
                    modelShowAdd = model.getShowAdd();
                    // read model.mediaConnector
                    modelMediaConnector = model.getMediaConnector();
                }


                // For example, showAdd true gives INVISIBLE, which keeps the icon's space in the
                // layout, and false gives GONE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(modelShowAdd) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read model.showAdd ? View.INVISIBLE : View.GONE
                modelShowAddAndroidViewViewINVISIBLEAndroidViewViewGONE = ((modelShowAdd) ? (android.view.View.INVISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionAdd.setVisibility(modelShowAddAndroidViewViewINVISIBLEAndroidViewViewGONE);
            this.player.setMediaConnector(modelMediaConnector);
            this.player.setOnPrev(modelOnPrev);
            this.player.setOnNext(modelOnNext);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.segmentContent.setSegment(modelSegmentValue);
            // The player is shown only while the segment's current value is non-null. Before the
            // LiveData holds a value, the player is GONE and segmentContent receives null.
            this.player.setVisibility(modelSegmentValueNullAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }
    /**
     * Adapts the model's onPrev to a Kotlin Function0, and invoke returns null in place of Unit.
     * setValue returns null for a null model, so the player is given no callback at all.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>  {
        private com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel value;
        @Override
        public kotlin.Unit invoke() {
              this.value.onPrev();
              return null;
        }
        public Function0Impl setValue(com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same adapter as Function0Impl, but it calls the model's onNext.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>  {
        private com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel value;
        @Override
        public kotlin.Unit invoke() {
              this.value.onNext();
              return null;
        }
        public Function0Impl1 setValue(com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
