/*
 * Concrete announcement item binding. Only the url text is bound from the model; title, text
 * layout and date are located by id and not written here. setModel stores the model, sets flag 0x1
 * and requests a rebind. executeBindings then reads the url under the 0x3 mask, which the 0x2 set
 * by invalidateAll also satisfies, so the first pass binds the url too.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

public class ViewAnnouncementItemBindingImpl extends ViewAnnouncementItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag are found by id. The number is the slot each one takes in
        // the bindings array, matching the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.text_layout, 3);
        sViewsWithIds.put(R.id.date, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ViewAnnouncementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewAnnouncementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root card and slot 1 the tagged url view; slots 2 to 4 come from the id
        // map above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // The root and url are the tagged views here, and their tags are cleared once they are
        // held in fields.
        this.url.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes the next executeBindings rebind the url even if no model has
                // been set.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.data.json.AnnouncementJson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.data.json.AnnouncementJson Model) {
        // The model is stored before the flag is set, so the scheduled pass reads the new value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.ralvalor.linguistica.member.data.json.AnnouncementJson model = mModel;
        java.lang.String modelUrl = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a concurrent setModel sets its bit again and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves modelUrl null, so the url view receives null text.
                if (model != null) {
                    // read model.url
                    modelUrl = model.getUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.url, modelUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
