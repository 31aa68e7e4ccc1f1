/*
 * Keeps LoginFragmentViewModel and the login views in step in both directions. setModel and
 * invalidateAll set dirty bits. executeBindings reads the model under those bits, moves the
 * observers to its loading and error LiveData, and writes text, enabled state and visibility. User
 * input flows back through the two InverseBindingListeners, and the button reaches
 * _internalCallbackOnClick through mCallback1. The bits are 0x1 loading value, 0x2 error value,
 * 0x4 new model and 0x8 full refresh.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for fragment_login. Email and password are two-way bound to the plain properties of
 * LoginFragmentViewModel; its error LiveData fills the error line, its loading LiveData disables
 * the login button and shows the progress bar, and the button calls login().
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without expressions get an id entry; the expression-bound views sit in slots
        // 1 to 5 and are found through layout tags.
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.email_layout, 7);
        sViewsWithIds.put(R.id.password_layout, 8);
        sViewsWithIds.put(R.id.landing_footer, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.email
            //         is model.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            // model
            com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            // mModel is read when the user types, so text typed before a model is set is not
            // stored anywhere.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                // Writes a plain property, so nothing marks the binding dirty and the field is not
                // rewritten by this change.
                model.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // model
            com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                // Same path as email; with no model the password text stays only in the view.
                model.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Each bit is one input; the constructor's invalidateAll replaces this all-ones start with
     * 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, email, password, error, button, progress bar and the four views
        // with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is model.loading and slot 1 is model.error.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        this.email.setTag(null);
        this.error.setTag(null);
        this.login.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.password.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        // Comes last because the pass it schedules installs mCallback1 and the text watchers, so
        // both must already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone means a full refresh; every mask tested in executeBindings includes
                // it, so every view is written on the first pass.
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
        // Any id but 19 returns false, telling the caller that this layout has no such variable.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel Model) {
        // No observer is moved here; executeBindings moves the LiveData observers to the new
        // model, since bit 0x4 is in every mask that reads them.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is model.loading and slot 1 is model.error, as registered in
                // executeBindings, so each cast matches what was put in that slot.
                return onChangeModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelLoading, int fieldId) {
        // A LiveData value change arrives with fieldId 0; bit 0x1 falls only in the 0xd mask, so
        // just the button and the progress bar are rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelError(androidx.lifecycle.LiveData<java.lang.String> ModelError, int fieldId) {
        // Bit 0x2 falls only in the 0xe mask, so an error change rewrites the error text and
        // nothing else.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy so every read in this pass uses one model, even if setModel runs meanwhile.
        com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel model = mModel;
        java.lang.String modelEmail = null;
        java.lang.String modelPassword = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelLoading = null;
        java.lang.Boolean modelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValueNot = false;
        int modelLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> modelError = null;
        java.lang.String modelErrorGetValue = null;

        // 0xf is any of the four bits; with none set the pass writes nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc means a new model or a full refresh; email and password are plain getters, so
            // they are read again only then, not when their values change inside the same model.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.loading
                        modelLoading = model.getLoading();
                    }
                    // Runs even when modelLoading is null, which drops the observer left on the
                    // previous model's LiveData; LiveData is observed only while the binding has a
                    // lifecycle owner.
                    updateLiveDataRegistration(0, modelLoading);


                    if (modelLoading != null) {
                        // read model.loading.getValue()
                        modelLoadingGetValue = modelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGetValue);
                    // read !safeUnbox(model.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValue;
                    // read safeUnbox(model.loading.getValue()) ? View.VISIBLE : View.GONE
                    modelLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.error
                        modelError = model.getError();
                    }
                    // The same re-registration as for loading, on slot 1.
                    updateLiveDataRegistration(1, modelError);


                    // A null LiveData, or one with no value yet, leaves the error text null, which
                    // shows as empty.
                    if (modelError != null) {
                        // read model.error.getValue()
                        modelErrorGetValue = modelError.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, modelEmail);
            // The adapter skips the write when the text is unchanged, so writing back what the
            // user typed does not fire the inverse listener again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, modelPassword);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            // The watchers and the click listener never change, so they are set on invalidate-all
            // only.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            // Set once; the callback reads mModel on every click, so a later setModel needs no new
            // listener.
            this.login.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, modelErrorGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.login.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelLoadingGetValueNot);
            this.mboundView5.setVisibility(modelLoadingViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1 is the only callback; with no model the click
        // does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            // Takes no arguments; the typed text reaches the model only through setEmail and
            // setPassword in the inverse listeners.
            model.login();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.loading
        flag 1 (0x2L): model.error
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
