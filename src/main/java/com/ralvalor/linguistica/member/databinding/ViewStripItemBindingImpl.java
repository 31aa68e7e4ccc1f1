/*
 * Concrete binding for view_strip_item that tracks changed inputs in a bit mask. In
 * executeBindings it shows the item's date and title, hides each one when it is null, and sizes
 * the title to exactly maxLines lines. Clicks on the root LinearLayout go through one listener
 * made in the constructor, which runs whatever handler is stored when the click arrives. No
 * observable is watched, so only the setters and invalidateAll mark bits, and 0x8 means a full
 * refresh.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class ViewStripItemBindingImpl extends ViewStripItemBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    /**
     * The image view has no bound value, so it is found through its id R.id.image and placed at
     * index 3 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }
    // views
    @NonNull
    private final com.ralvalor.linguistica.member.ui.components.DateView mboundView1;
    @NonNull
    private final com.ralvalor.linguistica.member.ui.components.TooltipView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewStripItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bound-view count: the root is at 0, the date view at 1, the title at 2 and the
        // image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewStripItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing here is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.linearView.setTag(null);
        this.mboundView1 = (com.ralvalor.linguistica.member.ui.components.DateView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.ralvalor.linguistica.member.ui.components.TooltipView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every group test (0x9, 0xa and 0x8), so a full refresh
                // redraws every view, and it is the only case that attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with every bit set, so this is true before the constructor's
        // invalidateAll sets 0x8, and it stays true until executeBindings clears the mask.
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
        // Routes numeric variable ids to setters; an unknown id returns false so the caller knows
        // the variable doesn't belong here.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.data.models.strip.StripItem) variable);
        }
        else if (18 == variableId) {
            setMaxLines((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setHandler((java.lang.Runnable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Model bit 0x1 drives the date and title views.
     */
    public void setModel(@Nullable com.ralvalor.linguistica.member.data.models.strip.StripItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Max-lines bit 0x2 drives only the title's line limits.
     */
    public void setMaxLines(@Nullable java.lang.Integer MaxLines) {
        this.mMaxLines = MaxLines;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears in no group test in executeBindings, so a new handler changes no view; the
     * click listener reads mHandler again on every click.
     */
    public void setHandler(@Nullable java.lang.Runnable Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change report returns false and schedules
        // nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock so a setter running mid-pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.data.models.strip.StripItem model = mModel;
        java.lang.Integer maxLines = mMaxLines;
        java.lang.Runnable handler = mHandler;
        com.ralvalor.linguistica.member.util.DateYmd modelDate = null;
        int modelDateVisibility = 0;
        java.lang.String modelTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxMaxLines = 0;
        boolean modelDateNull = false;
        boolean modelTitleNull = false;
        int modelTitleVisibility = 0;

        // 0x9 is the model bit or the full refresh; a null model makes both the date and the title
        // null.
        if ((dirtyFlags & 0x9L) != 0) {


                // read model.date
                modelDate = (model != null) ? model.getDate() : null;
                // read model.title
                modelTitle = (model != null) ? model.getTitle() : null;


                // read model.date == null
                modelDateNull = (modelDate) == (null);
                // read model.title == null
                modelTitleNull = (modelTitle) == (null);
            // A null date becomes GONE, removing the date view from the layout entirely.
            if((dirtyFlags & 0x9L) != 0) {
                if(modelDateNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // A null title hides the title view the same way; for example, an item with a title
            // but no date shows only its title.
            if((dirtyFlags & 0x9L) != 0) {
                if(modelTitleNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read model.date == null ? View.GONE : View.VISIBLE
                modelDateVisibility = ((modelDateNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.title == null ? View.GONE : View.VISIBLE
                modelTitleVisibility = ((modelTitleNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xa is the max-lines bit or the full refresh. safeUnbox turns a null Integer into 0, so
        // with no maxLines set the title gets 0 for both limits.
        if ((dirtyFlags & 0xaL) != 0) {

                // read ViewDataBinding.safeUnbox(maxLines)
                androidxDatabindingViewDataBindingSafeUnboxMaxLines = androidx.databinding.ViewDataBinding.safeUnbox(maxLines);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView1.setText(modelDate);
            this.mboundView1.setVisibility(modelDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            this.mboundView2.setVisibility(modelTitleVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Setting the minimum and maximum to one value fixes the title's height: maxLines 2
            // gives exactly two lines, even for a one-word title.
            this.mboundView2.setMinLines(androidxDatabindingViewDataBindingSafeUnboxMaxLines);
            this.mboundView2.setMaxLines(androidxDatabindingViewDataBindingSafeUnboxMaxLines);
            this.mboundView2.setMaxLines(androidxDatabindingViewDataBindingSafeUnboxMaxLines);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full refresh, and because it looks up mHandler at
            // click time it never needs re-attaching when the handler changes.
            this.linearView.setOnClickListener(mCallback3);
        }
    }
    /**
     * sourceId goes unused here, since this binding has only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        java.lang.Runnable handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Copying mHandler into a local first means the null check and run() see the same
        // reference even if setHandler runs in between.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.run();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
