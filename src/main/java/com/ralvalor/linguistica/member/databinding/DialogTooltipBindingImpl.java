/*
 * Binds the dialog_tooltip views without any data. It locates the five id'd views plus the root
 * LinearLayout and hands them to DialogTooltipBinding. The dirty-flag methods follow the
 * ViewDataBinding contract, but executeBindings only clears the flag, since no expression writes
 * to a view.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class DialogTooltipBindingImpl extends DialogTooltipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings, leaving slot 0 for the root
        // view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.slide_bar, 1);
        sViewsWithIds.put(R.id.color_picker, 2);
        sViewsWithIds.put(R.id.color_view, 3);
        sViewsWithIds.put(R.id.hex, 4);
        sViewsWithIds.put(R.id.action_done, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to the single bit
     * 0x1 before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public DialogTooltipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root at index 0 plus the five ids that sViewsWithIds places at 1 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTooltipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed. Each cast must match the index given
        // to that id above; for example, action_done was put at 5, so bindings[5] is the Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[2]
            , (com.skydoves.colorpickerview.AlphaTileView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.skydoves.colorpickerview.sliders.BrightnessSlideBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's layout tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Nothing is stored for any id, and true is returned regardless of variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all this pass does, so hasPendingBindings turns false and no
            // view is written.
            mDirtyFlags = 0;
        }
    }
}
