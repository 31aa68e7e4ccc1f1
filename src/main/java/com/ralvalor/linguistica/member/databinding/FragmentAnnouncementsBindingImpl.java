/*
 * Keeps the announcements screen in step with AnnouncementsViewModel. It reads the model's
 * announcements LiveData, writes the title and text into two TextViews and sends the list to the
 * recycler view. Changes arrive by two routes: setModel when the model is replaced, and an
 * observer on the LiveData registered in slot 0. Both set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the lock, re-reads the chain from
 * model to value and pushes the results to the views.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ralvalor.linguistica.member.data.models.Announcements;

public class FragmentAnnouncementsBindingImpl extends FragmentAnnouncementsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds is null, so mapBindings finds all four views without an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Bit 0x1 is the announcements LiveData, 0x2 the model and 0x4 a full invalidate. The value -1
     * covers all of them until the constructor sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentAnnouncementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAnnouncementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, because slot 0 holds the LiveData observed through
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside the 0x7 mask in executeBindings, so a full invalidate
                // re-reads everything.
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
        // Only id 19 is accepted and routed to setModel. Any other id returns false, so the caller
        // knows the value was not used.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Done under the lock because the observer callback and executeBindings also change
            // the flags.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 19 before scheduling the rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other id is ignored and returns
                // false.
                return onChangeModelAnnouncements((LiveData<Announcements>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAnnouncements(LiveData<Announcements> modelAnnouncements, int fieldId) {
        // fieldId 0 marks a change of the whole LiveData value, and returning true tells the
        // library to schedule a rebind.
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
            // Copies and zeroes the flags in one locked step. A change arriving mid-pass sets bits
            // again and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAnnouncementsText = null;
        java.util.List<com.ralvalor.linguistica.member.data.json.AnnouncementJson> modelAnnouncementsAnnouncements = null;
        java.lang.String modelAnnouncementsTitle = null;
        com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel model = mModel;
        androidx.lifecycle.LiveData<Announcements> modelAnnouncements = null;
        com.ralvalor.linguistica.member.data.models.Announcements modelAnnouncementsValue = null;

        // Any of the three bits triggers a full re-read, since every value comes from the same
        // LiveData chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.announcements
                    modelAnnouncements = model.getAnnouncements();
                }
                // Registering a null LiveData, or a different one after setModel, drops the
                // previous observer from slot 0. After that, the old model's changes no longer
                // reach this binding.
                updateLiveDataRegistration(0, modelAnnouncements);


                if (modelAnnouncements != null) {
                    // read model.announcements.getValue()
                    modelAnnouncementsValue = modelAnnouncements.getValue();
                }


                // A null model, LiveData or value leaves all three locals null, so the views
                // receive null.
                if (modelAnnouncementsValue != null) {
                    // read model.announcements.getValue().text
                    modelAnnouncementsText = modelAnnouncementsValue.getText();
                    // read model.announcements.getValue().announcements
                    modelAnnouncementsAnnouncements = modelAnnouncementsValue.getAnnouncements();
                    // read model.announcements.getValue().title
                    modelAnnouncementsTitle = modelAnnouncementsValue.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView1, modelAnnouncementsTitle);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView2, modelAnnouncementsText);
            // The announcements list reaches the StatefulRecyclerView through setRecyclerViewData.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setRecyclerViewData(this.recyclerView, modelAnnouncementsAnnouncements);
        }
    }
}
