/*
 * Binds a PlayerViewModel to a player control layout made of two text labels, a SeekBar, a spinner
 * and seven clickable views. Setting the model, or a change in any of its seven observables, ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * under the lock and re-reads only the model values whose bits are set. It also re-registers
 * listeners on the observables it read, and pushes visibility, alpha, text and enabled state onto
 * the views. Clicks come back through _internalCallbackOnClick, which uses the model held at that
 * moment to call play, pause, rewind, forward, prev, next or nextSpeed.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements OnClickListener.Listener so that every click listener built in the constructor
 * reports its numeric source id back to this single binding object.
 */
public class ViewPlayerBindingImpl extends ViewPlayerBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: there are no included layouts and no views found by id alone, so each bound
     * view is found through its binding tag.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shown or hidden together with mboundView2, depending on whether speedLabel holds a value.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Forward button: it is wired to callback id 6 and dimmed to 0.3 while the model is not ready.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Next button: it is wired to callback id 7 and dimmed while hasNext is false.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Shows speedLabel, and a tap on it calls nextSpeed through callback id 1.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Receives the timeLabel text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Previous button: it is wired to callback id 2 and dimmed while hasPrev is false.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Rewind button: it is wired to callback id 3 and dimmed while the model is not ready.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Play button: it is visible only while statePaused is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Spinner that is VISIBLE only while stateReady is false.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    /**
     * Pause button: it is visible only while statePlaying is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on. mCallback5
     * through mCallback11 hold ids 1 through 7, and executeBindings attaches them in that order to
     * mboundView2, 5, 6, 7, 9, 10 and 11.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated tree and returns 12 slots, indexed by each view's binding tag
     * number. Slot 4 is the SeekBar, which the base class keeps as progressBar.
     */
    public ViewPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The count of 7 passed here gives the base class seven observable slots, the ids 0 to 6 that
     * updateRegistration and onFieldChange use.
     */
    private ViewPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.SeekBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that the layout stored on the view, so the
        // tag no longer holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view, so that a later lookup of the binding for the same
        // root finds this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 6);
        mCallback9 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // This must run after every listener field is assigned, because the first pass attaches
        // them when it sees the all-bindings bit set by invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of ORing them: 0x100 alone passes every mask in
                // executeBindings, so the next pass re-reads every value and reattaches the click
                // listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a setter, a field change or invalidateAll counts as pending
            // until executeBindings clears all of them at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id this layout uses for model; any other id changes nothing and returns false.
        // A value of the wrong type under id 19 makes the cast throw ClassCastException.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.components.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.components.PlayerViewModel Model) {
        // Bit 0x80 is part of every observable mask (0x181 to 0x1c0). A new model therefore makes
        // the next pass read all seven observables from it and move each listener registration
        // onto the new model's objects.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding itself that property 19 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // here must use the same slot number as the read there; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTimeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelSpeedLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelStatePlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelStateReady((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelHasNext((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelHasPrev((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelStatePaused((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTimeLabel(androidx.databinding.ObservableField<java.lang.String> ModelTimeLabel, int fieldId) {
        // Only fieldId 0, the whole-value notice that set() on ObservableField and
        // ObservableBoolean sends, marks the label dirty. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSpeedLabel(androidx.databinding.ObservableField<java.lang.String> ModelSpeedLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatePlaying(androidx.databinding.ObservableBoolean ModelStatePlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStateReady(androidx.databinding.ObservableBoolean ModelStateReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasNext(androidx.databinding.ObservableBoolean ModelHasNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasPrev(androidx.databinding.ObservableBoolean ModelHasPrev, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatePaused(androidx.databinding.ObservableBoolean ModelStatePaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that lands while the views
        // are being updated sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTimeLabelGet = null;
        int boundView1VisibleModelSpeedLabelGetNullTrue8 = 0;
        int boundView1VisibleModelSpeedLabelGetNullTrue0 = 0;
        float modelStateReadyViewAlpha10View30f = 0.0f;
        int modelStateReadyViewVisibleView80 = 0;
        boolean modelHasPrevGet = false;
        boolean modelStateReadyGet = false;
        boolean modelHasNextGet = false;
        int modelStatePausedViewVisibleView8View0 = 0;
        int modelStatePlayingViewVisibleView8View0 = 0;
        // The model is read once; every block below uses this reference even if setModel runs
        // during the pass.
        com.ralvalor.linguistica.member.ui.components.PlayerViewModel modelObj = mModel;
        java.lang.String modelSpeedLabelGet = null;
        androidx.databinding.ObservableBoolean modelHasNext = null;
        androidx.databinding.ObservableField<java.lang.String> modelTimeLabel = null;
        float modelHasPrevViewAlpha0f10f2 = 0.0f;
        float modelHasNextViewAlpha0f10f2 = 0.0f;
        androidx.databinding.ObservableField<java.lang.String> modelSpeedLabel = null;
        boolean modelSpeedLabelGetNull = false;
        androidx.databinding.ObservableBoolean modelStatePlaying = null;
        boolean modelStatePlayingGet = false;
        androidx.databinding.ObservableBoolean modelStateReady = null;
        float modelStateReadyViewAlpha10View3 = 0.0f;
        androidx.databinding.ObservableBoolean modelStatePaused = null;
        boolean modelStatePausedGet = false;
        androidx.databinding.ObservableBoolean modelHasPrev = null;

        // 0x1ff covers all nine bits (0 to 8); when none is set, no model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is all (0x100) | model (0x80) | timeLabel (0x1): the label is re-read when it
            // changed, when the model was replaced, or when everything was invalidated.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (modelObj != null) {
                        // read model.timeLabel
                        modelTimeLabel = modelObj.getTimeLabel();
                    }
                    // This runs even when the observable is null, so that with no model or no
                    // timeLabel, slot 0 watches nothing instead of a previous model's field.
                    updateRegistration(0, modelTimeLabel);


                    if (modelTimeLabel != null) {
                        // read model.timeLabel.get()
                        modelTimeLabelGet = modelTimeLabel.get();
                    }
            }
            // 0x182 is all | model | speedLabel.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (modelObj != null) {
                        // read model.speedLabel
                        modelSpeedLabel = modelObj.getSpeedLabel();
                    }
                    updateRegistration(1, modelSpeedLabel);


                    if (modelSpeedLabel != null) {
                        // read model.speedLabel.get()
                        modelSpeedLabelGet = modelSpeedLabel.get();
                    }


                    // read model.speedLabel.get() != null
                    modelSpeedLabelGetNull = (modelSpeedLabelGet) != (null);
                // For example, a non-null speed text makes modelSpeedLabelGetNull true, and both
                // speed views become VISIBLE. A null text, a null field or a null model makes both
                // views GONE.
                if((dirtyFlags & 0x182L) != 0) {
                    if(modelSpeedLabelGetNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }



                    // read !(model.speedLabel.get() != null) ? View.GONE : View.VISIBLE
                    boundView1VisibleModelSpeedLabelGetNullTrue8 = ((!modelSpeedLabelGetNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !(model.speedLabel.get() != null) ? View.GONE : View.VISIBLE
                    boundView1VisibleModelSpeedLabelGetNullTrue0 = ((!modelSpeedLabelGetNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x184 is all | model | statePlaying; only the pause button's visibility depends on
            // it.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (modelObj != null) {
                        // read model.statePlaying
                        modelStatePlaying = modelObj.getStatePlaying();
                    }
                    updateRegistration(2, modelStatePlaying);


                    if (modelStatePlaying != null) {
                        // read model.statePlaying.get()
                        modelStatePlayingGet = modelStatePlaying.get();
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(modelStatePlayingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }



                    // read !model.statePlaying.get() ? View.GONE : View.VISIBLE
                    modelStatePlayingViewVisibleView8View0 = ((!modelStatePlayingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x188 is all | model | stateReady; this one value sets four alphas, the spinner's
            // visibility and whether the SeekBar is enabled.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (modelObj != null) {
                        // read model.stateReady
                        modelStateReady = modelObj.getStateReady();
                    }
                    updateRegistration(3, modelStateReady);


                    if (modelStateReady != null) {
                        // read model.stateReady.get()
                        modelStateReadyGet = modelStateReady.get();
                    }
                // When stateReady is false or the model is null, the spinner is VISIBLE, forward,
                // rewind, play and pause are drawn at 0.3, and the SeekBar is disabled. When it is
                // true, the spinner is GONE, those buttons are at full alpha and the SeekBar is
                // enabled.
                if((dirtyFlags & 0x188L) != 0) {
                    if(modelStateReadyGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }



                    // read model.stateReady.get() ? View.GONE : View.VISIBLE
                    modelStateReadyViewVisibleView80 = ((modelStateReadyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                    // read model.stateReady.get() ? 1f : 0.3f
                    modelStateReadyViewAlpha10View3 = ((modelStateReadyGet) ? (1f) : (0.3f));
                    // read model.stateReady.get() ? 1f : 0.3f
                    modelStateReadyViewAlpha10View30f = ((modelStateReadyGet) ? (1f) : (0.3f));
            }
            // 0x190 is all | model | hasNext; only the next button's alpha depends on it.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (modelObj != null) {
                        // read model.hasNext
                        modelHasNext = modelObj.getHasNext();
                    }
                    updateRegistration(4, modelHasNext);


                    if (modelHasNext != null) {
                        // read model.hasNext.get()
                        modelHasNextGet = modelHasNext.get();
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(modelHasNextGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }



                    // read !model.hasNext.get() ? 0.3f : 1f
                    modelHasNextViewAlpha0f10f2 = ((!modelHasNextGet) ? (0.3f) : (1f));
            }
            // 0x1a0 is all | model | hasPrev; only the previous button's alpha depends on it.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (modelObj != null) {
                        // read model.hasPrev
                        modelHasPrev = modelObj.getHasPrev();
                    }
                    updateRegistration(5, modelHasPrev);


                    if (modelHasPrev != null) {
                        // read model.hasPrev.get()
                        modelHasPrevGet = modelHasPrev.get();
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(modelHasPrevGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }



                    // read !model.hasPrev.get() ? 0.3f : 1f
                    modelHasPrevViewAlpha0f10f2 = ((!modelHasPrevGet) ? (0.3f) : (1f));
            }
            // 0x1c0 is all | model | statePaused, which sets the play button's visibility.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (modelObj != null) {
                        // read model.statePaused
                        modelStatePaused = modelObj.getStatePaused();
                    }
                    updateRegistration(6, modelStatePaused);


                    if (modelStatePaused != null) {
                        // read model.statePaused.get()
                        modelStatePausedGet = modelStatePaused.get();
                    }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(modelStatePausedGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }



                    // read model.statePaused.get() ? View.VISIBLE : View.GONE
                    modelStatePausedViewVisibleView8View0 = ((modelStatePausedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Both speed views get the same visibility, and the text is applied to mboundView2 in the
        // same step.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView1.setVisibility(boundView1VisibleModelSpeedLabelGetNullTrue0);
            this.mboundView2.setVisibility(boundView1VisibleModelSpeedLabelGetNullTrue8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelSpeedLabelGet);
        }
        // Listeners are attached only when bit 0x100 is set, which the constructor's invalidateAll
        // does. setModel does not reattach them, because they look up the model at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView11.setOnClickListener(mCallback11);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback6);
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback8);
            this.mboundView9.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // View.setAlpha exists from API 11 on; on older builds, only the spinner visibility
            // and the SeekBar enabled state below are applied.
            if(getBuildSdkInt() >= 11) {

                this.mboundView10.setAlpha(modelStateReadyViewAlpha10View3);
                this.mboundView6.setAlpha(modelStateReadyViewAlpha10View30f);
                this.mboundView7.setAlpha(modelStateReadyViewAlpha10View30f);
                this.mboundView9.setAlpha(modelStateReadyViewAlpha10View3);
            }
            this.mboundView8.setVisibility(modelStateReadyViewVisibleView80);
            // The SeekBar (progressBar, bindings[4]) is enabled only while the model reports
            // ready.
            this.progressBar.setEnabled(modelStateReadyGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            if(getBuildSdkInt() >= 11) {

                this.mboundView11.setAlpha(modelHasNextViewAlpha0f10f2);
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // A null label, for example with no model, is handed to setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTimeLabelGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            if(getBuildSdkInt() >= 11) {

                this.mboundView5.setAlpha(modelHasPrevViewAlpha0f10f2);
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView7.setVisibility(modelStatePausedViewVisibleView8View0);
        }
        // Play and pause visibility come from two separate observables. If statePaused and
        // statePlaying are both false, as with a null model, both buttons are GONE.
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView9.setVisibility(modelStatePlayingViewVisibleView8View0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralvalor.linguistica.member.ui.components.PlayerViewModel modelObj = mModel;

        // A null model turns every click into a no-op.
        switch(sourceId) {
            // Id 2, mboundView5: prev() runs only when hasPrev exists and is true, so a dimmed
            // previous button still gets the click but does nothing.
            case 2: {
                if (modelObj != null) {
                    // model.hasPrev
                    androidx.databinding.ObservableBoolean modelHasPrev = modelObj.getHasPrev();
                    if (modelHasPrev != null && modelHasPrev.get()) {
                        // model.prev()
                        modelObj.prev();
                    }
                }
                break;
            }
            // Id 5, the pause button mboundView9, calls pause() with no further check.
            case 5: {
                if (modelObj != null) {
                    // model.pause()
                    modelObj.pause();
                }
                break;
            }
            // Id 1, the speed label mboundView2, calls nextSpeed().
            case 1: {
                if (modelObj != null) {
                    // model.nextSpeed()
                    modelObj.nextSpeed();
                }
                break;
            }
            // Id 7, mboundView11: next() runs only when hasNext exists and is true.
            case 7: {
                if (modelObj != null) {
                    // model.hasNext
                    androidx.databinding.ObservableBoolean modelHasNext = modelObj.getHasNext();
                    if (modelHasNext != null && modelHasNext.get()) {
                        // model.next()
                        modelObj.next();
                    }
                }
                break;
            }
            // Id 3, mboundView6: rewind() runs only when stateReady is true, which matches the 0.3
            // alpha shown while the model is not ready.
            case 3: {
                if (modelObj != null) {
                    // model.stateReady
                    androidx.databinding.ObservableBoolean modelStateReady = modelObj.getStateReady();
                    if (modelStateReady != null && modelStateReady.get()) {
                        // model.rewind()
                        modelObj.rewind();
                    }
                }
                break;
            }
            // Id 4, the play button mboundView7, calls play() without checking stateReady.
            case 4: {
                if (modelObj != null) {
                    // model.play()
                    modelObj.play();
                }
                break;
            }
            // Id 6, mboundView10: forward() runs only when stateReady is true.
            case 6: {
                if (modelObj != null) {
                    // model.stateReady
                    androidx.databinding.ObservableBoolean modelStateReady = modelObj.getStateReady();
                    if (modelStateReady != null && modelStateReady.get()) {
                        // model.forward()
                        modelObj.forward();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model.timeLabel
        flag 1 (0x2L): model.speedLabel
        flag 2 (0x4L): model.statePlaying
        flag 3 (0x8L): model.stateReady
        flag 4 (0x10L): model.hasNext
        flag 5 (0x20L): model.hasPrev
        flag 6 (0x40L): model.statePaused
        flag 7 (0x80L): model
        flag 8 (0x100L): all bindings, including click listeners
    flag mapping end*/
}
