/*
 * Binds a profile dialog layout to a ProfileDialogViewModel. The model's image and profile
 * LiveData fill a head view and a name EditText, and they also decide which of two buttons is
 * shown. Clicking the clear button calls the model's clearImage. setModel, invalidateAll and the
 * two LiveData observers each set a bit in a shared dirty mask, and executeBindings later takes
 * that mask and refreshes only the views whose inputs changed. Bit 0x1 is the image LiveData, 0x2
 * the profile LiveData, 0x4 a new model and 0x8 a full invalidation.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the callback listener lets the click callback built in the constructor route back
 * into _internalCallbackOnClick.
 */
public class DialogProfileBindingImpl extends DialogProfileBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.EditText mboundView1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8, so
     * the first executeBindings does a full pass.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback18;

    public DialogProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of five views, indexed 0 to 4,
        // which the private constructor casts into the named fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, the image and profile LiveData, matching
        // cases 0 and 1 in onFieldChange; bindings 4, 2 and 3 become clear, head and select.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (com.ralvalor.linguistica.member.ui.components.ProfileHeadView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.clear.setTag(null);
        this.head.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.select.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // Schedules a first rebind even before setModel is called; with no model the views get
        // null text and the visibilities for a null image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any narrower bits, because 0x8 is part of 0xd
                // and 0xe and so already forces every branch of executeBindings.
                mDirtyFlags = 0x8L;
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
        // Only variable id 19 is accepted; any other id returns false, so the caller can tell that
        // the variable does not belong to this layout.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 is inside both 0xd and 0xe, so a new model makes executeBindings re-read
            // both LiveData and re-register observers on them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; only fieldId 0, a change
        // of the LiveData's value, marks anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeModelImage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelProfile((androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomProfileJson>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelImage(androidx.lifecycle.LiveData<java.lang.String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProfile(androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomProfileJson> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change that arrives while views
            // are being updated sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomProfileJson> modelProfile = null;
        com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel model = mModel;
        int modelImageNullModelSelectElseClear = 0;
        androidx.lifecycle.LiveData<java.lang.String> modelImage = null;
        java.lang.String modelProfileDisplayName = null;
        int modelImageNullModelSelectElseClearGoneElseVisible = 0;
        java.lang.String modelProfileDisplayInitials = null;
        java.lang.String modelImageGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means an image change, a new model or a full invalidation. Example: only the
            // image LiveData fired, so the mask is 0x1; 0x1 & 0xd is non-zero and this branch
            // runs, while 0x1 & 0xe is zero and the profile is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {
                        if (model != null) {
                            // read model.image
                            modelImage = model.getImage();
                        }
                        // Registering under slot 0 sends this LiveData's changes to onFieldChange
                        // case 0; passing null, as after setModel(null), releases the earlier
                        // registration.
                        updateLiveDataRegistration(0, modelImage);


                        if (modelImage != null) {
                            // read model.image.getValue()
                            modelImageGetValue = modelImage.getValue();
                        }


                        // read model.image.getValue() == null
                        modelImageNullModelSelectElseClear = ((modelImageGetValue) == (null)) ? (1) : (0);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(modelImageNullModelSelectElseClear != 0) {
                                dirtyFlags |= 0xa0L;
                        }
                        else {
                                dirtyFlags |= 0x50L;
                        }
                    }
                // This must run before the next block, which overwrites the same variable with the
                // select button's visibility: a null image value hides clear, and a non-null one
                // shows it.
                if((dirtyFlags & 0xdL) != 0) {
                        // read model.image.getValue() == null ? View.GONE : View.VISIBLE
                        modelImageNullModelSelectElseClearGoneElseVisible = ((modelImageNullModelSelectElseClear != 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // From here on the variable holds a visibility, not a flag. A null image shows
                // select and hides clear, and a non-null image does the reverse, so exactly one of
                // the two buttons is visible.
                if((dirtyFlags & 0xdL) != 0) {
                        // read model.image.getValue() == null ? View.VISIBLE : View.GONE
                        modelImageNullModelSelectElseClear = ((modelImageNullModelSelectElseClear != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                        if (model != null) {
                            // read model.profile
                            modelProfile = model.getProfile();
                        }
                        // Slot 1 is the profile LiveData, whose changes are handled by
                        // onFieldChange case 1.
                        updateLiveDataRegistration(1, modelProfile);


                        if (modelProfile != null) {
                            // read model.profile.getValue()
                            com.ralvalor.linguistica.member.data.json.RoomProfileJson modelProfileGetValue = modelProfile.getValue();


                            // If the model, the LiveData or its value is null, the name and
                            // initials stay null and the views below are set to null.
                            if (modelProfileGetValue != null) {
                                // read model.profile.getValue().displayName
                                modelProfileDisplayName = modelProfileGetValue.getDisplayName();
                                // read model.profile.getValue().displayInitials
                                modelProfileDisplayInitials = modelProfileGetValue.getDisplayInitials();
                            }
                        }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.clear.setVisibility(modelImageNullModelSelectElseClearGoneElseVisible);
            this.head.setImage(modelImageGetValue);
            this.select.setVisibility(modelImageNullModelSelectElseClear);
        }
        // The click listener depends on no data, so it is attached only on a full invalidation,
        // including the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clear.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.head.setInitials(modelProfileDisplayInitials);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelProfileDisplayName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel model = mModel;



        // The model is read once into a local, so a concurrent setModel cannot swap it between the
        // null check and the call; with no model the click does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.clearImage();
        }
    }
}
