/*
 * Lays out a tooltip balloon. The position chooses which of two arrow images is visible, and the
 * offset sets the left padding and gravity of the two rows that hold the arrows.
 * setArrowOffsetLeft sets dirty bit 0x1, setPosition sets 0x2 and invalidateAll sets 0x4.
 * executeBindings reads a copy of these bits and updates only the views tied to the inputs that
 * changed. There are no observed fields, so only the setters and invalidateAll ask for a rebind.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

public class PopupBalloonBindingImpl extends PopupBalloonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tooltip is found by its id rather than by a binding tag, at index 5 of a six-slot
        // array.
        sViewsWithIds.put(com.ralvalor.linguistica.member.R.id.tooltip, 5);
    }
    @NonNull
    private final android.widget.LinearLayout bottomContent;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout topContent;

    public PopupBalloonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupBalloonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because both inputs are plain values that change only through their
        // setters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.arrowBottom.setTag(null);
        this.arrowTop.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topContent = (android.widget.LinearLayout) bindings[1];
        this.topContent.setTag(null);
        this.bottomContent = (android.widget.LinearLayout) bindings[3];
        this.bottomContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 satisfies both the 0x5 and 0x6 masks, so the first pass applies both the padding
            // and the visibility.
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
        // 2 and 25 are the ids the two setters pass to notifyPropertyChanged, and any other id
        // returns false.
        if (2 == variableId) {
            setArrowOffsetLeft((java.lang.Integer) variable);
        }
        else if (25 == variableId) {
            setPosition((com.ralvalor.linguistica.member.ui.components.TooltipPosition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArrowOffsetLeft(@Nullable java.lang.Integer ArrowOffsetLeft) {
        this.mArrowOffsetLeft = ArrowOffsetLeft;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable com.ralvalor.linguistica.member.ui.components.TooltipPosition Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean arrowOffsetLeftNotNull = false;
        int arrowOffsetLeftUnbox = 0;
        int gravity = 0;
        boolean positionNotTOP = false;
        boolean positionNotBOTTOM = false;
        int positionTOPAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        int positionBOTTOMAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        java.lang.Integer arrowOffsetLeft = this.mArrowOffsetLeft;
        com.ralvalor.linguistica.member.ui.components.TooltipPosition position = this.mPosition;

        // Mask 0x5 covers an offset change or a full invalidation. For example, an offset of 24
        // gives a left padding of 24 with START gravity, while null gives a padding of 0 from
        // safeUnbox with CENTER gravity.
        if ((dirtyFlags & 0x5L) != 0) {



                // read arrowOffsetLeft != null
                arrowOffsetLeftNotNull = (arrowOffsetLeft) != (null);
                // read arrowOffsetLeft, or 0 when null
                arrowOffsetLeftUnbox = androidx.databinding.ViewDataBinding.safeUnbox(arrowOffsetLeft);
            if((dirtyFlags & 0x5L) != 0) {
                if(arrowOffsetLeftNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read arrowOffsetLeft != null ? Gravity.START : Gravity.CENTER
                gravity = ((arrowOffsetLeftNotNull) ? (android.view.Gravity.START) : (android.view.Gravity.CENTER));
        }
        // Mask 0x6 covers a position change or a full invalidation. TOP makes arrowBottom visible
        // and arrowTop invisible, BOTTOM does the reverse, and null hides both.
        if ((dirtyFlags & 0x6L) != 0) {



                // read position != TooltipPosition.TOP
                positionNotTOP = (position) != (com.ralvalor.linguistica.member.ui.components.TooltipPosition.TOP);
                // read position != TooltipPosition.BOTTOM
                positionNotBOTTOM = (position) != (com.ralvalor.linguistica.member.ui.components.TooltipPosition.BOTTOM);
            if((dirtyFlags & 0x6L) != 0) {
                if(positionNotTOP) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(positionNotBOTTOM) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read position != TooltipPosition.TOP ? View.INVISIBLE : View.VISIBLE
                positionTOPAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = ((positionNotTOP) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read position != TooltipPosition.BOTTOM ? View.INVISIBLE : View.VISIBLE
                positionBOTTOMAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = ((positionNotBOTTOM) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Hidden arrows are set INVISIBLE rather than GONE, so each one keeps its space in the
        // layout.
        if ((dirtyFlags & 0x6L) != 0) {

            this.arrowBottom.setVisibility(positionTOPAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
            this.arrowTop.setVisibility(positionBOTTOMAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both rows get the same padding and gravity, so the arrow lines up the same way
            // whichever row is showing.
            ViewBindingAdapter.setPaddingLeft(this.topContent, arrowOffsetLeftUnbox);
            this.topContent.setGravity(gravity);
            ViewBindingAdapter.setPaddingLeft(this.bottomContent, arrowOffsetLeftUnbox);
            this.bottomContent.setGravity(gravity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
