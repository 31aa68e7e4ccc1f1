/*
 * Keeps the options screen's views in step with an OptionsFragmentViewModel. A bitmask of dirty
 * flags records what changed, requestRebind schedules executeBindings, and executeBindings reads
 * the model and pushes its values into the switch and the OptionsView. The switch also works in
 * the other direction: its checked-change listener writes the new state back into the model's
 * ObservableBoolean, which then notifies this binding through local field slot 0. Bit 0x1 stands
 * for that observable, 0x2 for a new model and 0x4 for a full refresh, and every access to
 * mDirtyFlags happens under the binding's monitor.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for fragment_options. The model's option list fills the OptionsView and the roaming-audio
 * switch is two-way bound to model.prefRoamingAudio, which reads and writes the stored preference.
 * OptionsFragment fills the storage spinner.
 */
public class FragmentOptionsBindingImpl extends FragmentOptionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the spinner is found by id, into slot 3; slots 0 to 2 are found through binding
        // tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.storage_spinner, 3);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes, and reads mModel at call time rather than
        // a captured model.
        @Override
        public void onChange() {
            // Inverse of model.prefRoamingAudio.get()
            //         is model.prefRoamingAudio.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            // model
            com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.prefRoamingAudio
            androidx.databinding.ObservableBoolean modelPrefRoamingAudio = null;
            // model.prefRoamingAudio != null
            boolean modelPrefRoamingAudioJavaLangObjectNull = false;



            // Nothing is written while the model or its observable is null, so a toggle before
            // setModel changes only the switch itself.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPrefRoamingAudio = model.getPrefRoamingAudio();

                modelPrefRoamingAudioJavaLangObjectNull = (modelPrefRoamingAudio) != (null);
                if (modelPrefRoamingAudioJavaLangObjectNull) {




                    // Setting the observable reaches onFieldChange, which marks 0x1 and rebinds;
                    // setChecked then finds the switch already in that state, so the round trip
                    // stops there.
                    modelPrefRoamingAudio.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the ScrollView root, the OptionsView, the SwitchCompat and the Spinner, at
        // indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is model.prefRoamingAudio.
        super(bindingComponent, root, 1
            , (com.ralvalor.linguistica.member.ui.options.OptionsView) bindings[1]
            , (android.widget.Spinner) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.options.setTag(null);
        setRootTag(root);
        // Schedules the first full binding, so the views show the model's state, or the defaults,
        // before anything is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Because 0x4 falls inside every mask in executeBindings,
                // all values are reread and the switch listener is attached again.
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
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 rereads the option list and the switch, but the listener is not attached
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPrefRoamingAudio((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPrefRoamingAudio(androidx.databinding.ObservableBoolean ModelPrefRoamingAudio, int fieldId) {
        // Observable changes arrive with field id 0; any other id is ignored and returns false.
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
            // Flags are taken and cleared in one locked step, so a change that arrives during
            // binding sets new bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel model = mModel;
        java.util.List<com.ralvalor.linguistica.member.ui.options.Option> modelOptions = null;
        androidx.databinding.ObservableBoolean modelPrefRoamingAudio = null;
        boolean modelPrefRoamingAudioGet = false;

        // Example: after setModel alone the flags are 0x2, so the list, the observable and the
        // switch are all refreshed. After a toggle alone they are 0x1, and the list is left as it
        // was.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.options
                        modelOptions = model.getOptions();
                    }
            }

                if (model != null) {
                    // read model.prefRoamingAudio
                    modelPrefRoamingAudio = model.getPrefRoamingAudio();
                }
                // Moves the slot 0 listener to the current model's observable, or drops it when
                // the model or the observable is null, so changes in an older model stop reaching
                // this binding.
                updateRegistration(0, modelPrefRoamingAudio);


                if (modelPrefRoamingAudio != null) {
                    // read model.prefRoamingAudio.get()
                    modelPrefRoamingAudioGet = modelPrefRoamingAudio.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, modelPrefRoamingAudioGet);
        }
        // Listeners are attached only with 0x4, from the constructor or from invalidateAll. The
        // inverse listener looks up the model when it fires, so a new model needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            // The list is rebuilt by the model on each read, so it is read again only when the model
            // is set.
            this.options.setOptions(modelOptions);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.prefRoamingAudio
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
