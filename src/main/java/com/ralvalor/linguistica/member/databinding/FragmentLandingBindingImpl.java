/*
 * Drives the visibility of three texts from one ObservableBoolean. setNoActiveSubscriptions and a
 * change inside the flag (through onFieldChange) both set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings reads the flag once, derives two opposite visibilities and applies them, so
 * exactly one of the two groups is shown. The picker, the logout link and the footer are only
 * located, never written.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for fragment_landing. The noActiveSubscriptions flag swaps the "choose a program" prompt
 * for the two no-subscription texts; the program icons, the logout link and the footer are handled
 * by LandingFragment.
 */
public class FragmentLandingBindingImpl extends FragmentLandingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without expressions get an id entry; slots 1 to 3 (the prompt and the two
        // no-subscription texts) are found by mapBindings through layout tags, which is why the
        // ids start at 4.
        sViewsWithIds.put(R.id.landing_programs, 4);
        sViewsWithIds.put(R.id.landing_logout, 5);
        sViewsWithIds.put(R.id.landing_footer, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the three bound texts and the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the noActiveSubscriptions ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.ralvalor.linguistica.member.ui.landing.LandingProgramsView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these views once they are stored.
        this.landingChoose.setTag(null);
        this.landingSubNone.setTag(null);
        this.landingSubNonePrompt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, since the pass it schedules writes to those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass applies the visibilities even
                // when no flag was set: the prompt is shown and the two texts are hidden.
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
        // Any id other than 22 returns false, telling the caller that this layout has no such
        // variable.
        if (22 == variableId) {
            setNoActiveSubscriptions((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoActiveSubscriptions(@Nullable androidx.databinding.ObservableBoolean NoActiveSubscriptions) {
        // Moves the observer to the new ObservableBoolean, or drops it for null, before the field
        // is replaced.
        updateRegistration(0, NoActiveSubscriptions);
        this.mNoActiveSubscriptions = NoActiveSubscriptions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on the binding that the variable changed, using the same id
        // that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, matching the single local field passed to
                // the base constructor.
                return onChangeNoActiveSubscriptions((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoActiveSubscriptions(androidx.databinding.ObservableBoolean NoActiveSubscriptions, int fieldId) {
        // An ObservableBoolean reports set() as a whole-value change with field id 0; other ids
        // are reported as unhandled.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local so the whole pass reads one flag object even if the setter runs
        // meanwhile.
        androidx.databinding.ObservableBoolean noActiveSubscriptions = mNoActiveSubscriptions;
        boolean noActiveSubscriptionsGet = false;
        int noActiveSubscriptionsViewVISIBLEViewGONE = 0;
        int noActiveSubscriptionsViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null flag leaves get as false, so it shows the same state as a flag holding
                // false.
                if (noActiveSubscriptions != null) {
                    // read noActiveSubscriptions.get()
                    noActiveSubscriptionsGet = noActiveSubscriptions.get();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(noActiveSubscriptionsGet) {
                        dirtyFlags |= 0x8L | 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L;
                }
            }


                // read noActiveSubscriptions.get() ? View.VISIBLE : View.GONE
                noActiveSubscriptionsViewVISIBLEViewGONE = ((noActiveSubscriptionsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read noActiveSubscriptions.get() ? View.GONE : View.VISIBLE
                noActiveSubscriptionsViewGONEViewVISIBLE = ((noActiveSubscriptionsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.landingChoose.setVisibility(noActiveSubscriptionsViewGONEViewVISIBLE);
            // Both texts take one value, so they always appear and disappear together.
            this.landingSubNone.setVisibility(noActiveSubscriptionsViewVISIBLEViewGONE);
            this.landingSubNonePrompt.setVisibility(noActiveSubscriptionsViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): noActiveSubscriptions
        flag 1 (0x2L): null
        flag 2 (0x4L): noActiveSubscriptions.get() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): noActiveSubscriptions.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): noActiveSubscriptions.get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): noActiveSubscriptions.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
