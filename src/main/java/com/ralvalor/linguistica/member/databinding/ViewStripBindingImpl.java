/*
 * Concrete binding for view_strip that keeps a bit mask of changed inputs and, when the library
 * runs executeBindings, copies only the affected values into the views. Each setter stores its
 * value, sets its bit under a lock and requests a rebind. The loading ObservableBoolean is also
 * watched, so its set() marks the same bit through onFieldChange. executeBindings snapshots and
 * clears the mask, then updates the texts, the progress bar and the StripView in groups keyed by
 * those bits, and bit 0x40, meaning everything is stale, is part of every group test.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewStripBindingImpl extends ViewStripBinding  {

    /**
     * Both stay null, so mapBindings receives no included layouts and no views to locate by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.ralvalor.linguistica.member.ui.components.TooltipView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.ralvalor.linguistica.member.ui.components.TooltipView mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;

    public ViewStripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 6 bound views into an array indexed 0 to 5, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewStripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, which is only the loading ObservableBoolean in
        // slot 0. Index 5 is the StripView, handed to the base class as recyclerView.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.ui.strip.StripView) bindings[5]
            );
        // Each view's tag is cleared once the view has been captured in a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ralvalor.linguistica.member.ui.components.TooltipView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ralvalor.linguistica.member.ui.components.TooltipView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every group in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with every bit set, so this reports true even before the
        // constructor's invalidateAll narrows it to 0x40. After that it stays true until
        // executeBindings clears the mask.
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
        // Routes numeric variable ids to setters; for example, id 17 reaches setLoading. An id not
        // listed returns false, telling the caller this layout has no such variable.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.data.models.strip.Strip) variable);
        }
        else if (17 == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (30 == variableId) {
            setState((android.os.Parcelable) variable);
        }
        else if (3 == variableId) {
            setArrowsLeft((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setViewManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else if (4 == variableId) {
            setArrowsRight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Model bit 0x2 drives the title, subtitle and description views and StripView.setModel.
     */
    public void setModel(@Nullable com.ralvalor.linguistica.member.data.models.strip.Strip Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it immediately, so several
        // setter calls in a row share one pass.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // updateRegistration moves slot 0's change listener from the old ObservableBoolean to the
        // new one, so later set() calls reach onFieldChange; passing null just drops the listener.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * State bit 0x4 is tested only by the StripView.setState step.
     */
    public void setState(@Nullable android.os.Parcelable State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setArrowsLeft(@Nullable java.lang.Boolean ArrowsLeft) {
        this.mArrowsLeft = ArrowsLeft;
    }
    /**
     * Layout-manager bit 0x10 only reaches recyclerView.setLayoutManager.
     */
    public void setViewManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager ViewManager) {
        this.mViewManager = ViewManager;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setArrowsRight(@Nullable java.lang.Boolean ArrowsRight) {
        this.mArrowsRight = ArrowsRight;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // ObservableBoolean reports its own set() under field id 0, so only that case marks
        // loading dirty. Returning true makes the library schedule a rebind.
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
        // Copying and zeroing the mask under the lock means a setter running during this pass
        // keeps its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.data.models.strip.Strip model = mModel;
        java.lang.String modelSubtitle = null;
        androidx.databinding.ObservableBoolean loading = mLoading;
        android.os.Parcelable state = mState;
        androidx.recyclerview.widget.LinearLayoutManager viewManager = mViewManager;
        java.lang.String modelTitle = null;
        int modelDescriptionVisibility = 0;
        int loadingBooleanGetVisibility = 0;
        boolean loadingBooleanGet = false;
        java.lang.String modelDescription = null;

        // 0x42 is the model bit 0x2 or the full refresh 0x40. Every read is null-safe, so a null
        // model blanks all three texts.
        if ((dirtyFlags & 0x42L) != 0) {



                    // read model.subtitle
                    modelSubtitle = (model != null) ? model.getSubtitle() : null;
                    // read model.title
                    modelTitle = (model != null) ? model.getTitle() : null;


                    // read model.description
                    modelDescription = (model != null) ? model.getDescription() : null;
            // A null description yields 8 (View.GONE), otherwise 0 (View.VISIBLE). For example, a
            // model whose description is null leaves mboundView3 hidden with no text.
            if((dirtyFlags & 0x42L) != 0) {
                if((modelDescription) == (null)) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                    // read model.description == null
                    modelDescriptionVisibility = (((modelDescription) == (null))) ? (8) : (0);
        }
        // 0x41 is the loading bit 0x1 or the full refresh; a null ObservableBoolean counts as
        // false.
        if ((dirtyFlags & 0x41L) != 0) {



                    // read loading.get()
                    loadingBooleanGet = (loading != null) ? loading.get() : false;
            // If loading.get() is true, the progress bar is shown; if it is false or loading is
            // null, the bar becomes GONE and takes no space.
            if((dirtyFlags & 0x41L) != 0) {
                if(loadingBooleanGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read loading.get() ? View.VISIBLE : View.GONE
                loadingBooleanGetVisibility = (loadingBooleanGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView4.setVisibility(loadingBooleanGetVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The title, subtitle and description land in mboundView1, mboundView2 and mboundView3
            // respectively.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelDescription);
            this.mboundView3.setVisibility(modelDescriptionVisibility);
            // The StripView receives the same model whose texts were just read, in the same pass.
            this.recyclerView.setModel(model);
        }
        // 0x50 is the layout-manager bit 0x10 or the full refresh.
        if ((dirtyFlags & 0x50L) != 0) {

            this.recyclerView.setLayoutManager(viewManager);
        }
        // 0x44 is the state bit 0x4 or the full refresh, so in a full pass the state is applied
        // after the model and the layout manager. Trace: after only setState the mask is 0x4, and
        // since 0x42, 0x41 and 0x50 each AND it to zero, this is the only step that runs.
        if ((dirtyFlags & 0x44L) != 0) {

            this.recyclerView.setState(state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
