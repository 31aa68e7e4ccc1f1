/*
 * Fills the same role as DialogTooltipBindingImpl for another variant of the dialog_tooltip
 * layout. It maps the five ids plus the root LinearLayout into a six-slot array and passes them to
 * DialogTooltipBinding. The only difference in the code is the slot order: hex sits at 3 and
 * color_view at 4, with the constructor casts swapped to match. No values are bound, so
 * executeBindings only clears the dirty flag.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

public class DialogTooltipBindingLandImpl extends DialogTooltipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.slide_bar, 1);
        sViewsWithIds.put(R.id.color_picker, 2);
        // Swapped relative to DialogTooltipBindingImpl. The constructor reads bindings[3] as the
        // EditText and bindings[4] as the AlphaTileView, so changing one side without the other
        // throws ClassCastException.
        sViewsWithIds.put(R.id.hex, 3);
        sViewsWithIds.put(R.id.color_view, 4);
        sViewsWithIds.put(R.id.action_done, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogTooltipBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, so six slots hold it and the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTooltipBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[2]
            , (com.skydoves.colorpickerview.AlphaTileView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.skydoves.colorpickerview.sliders.BrightnessSlideBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues the first rebind.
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
        // No variable is kept, and every id reports true.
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
            // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
