/*
 * Binds the room-condition dialog to a RoomConditionDialogViewModel: the model's text LiveData is
 * shown as HTML in a TextView, and a switch both shows and edits the model's hide MutableLiveData.
 * The switch is two-way, because an InverseBindingListener writes its checked state back into
 * hide. The switch is visible only when the model's arguments carry Condition.Welcome. setModel,
 * invalidateAll and the LiveData observers set bits in mDirtyFlags, and executeBindings consumes
 * them: 0x1 for text, 0x2 for hide, 0x4 for a new model and 0x8 for a full invalidation.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogRoomConditionBindingImpl extends DialogRoomConditionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.TextView mboundView1;
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.hide.getValue()
            boolean modelHideGetValue = mboundView2.isChecked();
            // model
            com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.hide
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelHide = null;
            // model.hide != null
            boolean modelHideJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelHide = model.getHide();

                modelHideJavaLangObjectNull = (modelHide) != (null);
                if (modelHideJavaLangObjectNull) {




                    modelHide.setValue(((modelHideGetValue) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public DialogRoomConditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views, indices 0 to 2, all kept in private fields, since the base class exposes
        // none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRoomConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for text and 1 for hide.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts only variable id 19, the same id setModel passes to notifyPropertyChanged; any
        // other id returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is inside 0xd, 0xe and 0xc, so a new model re-reads text, hide and the
            // arguments.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelHide((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelText(androidx.lifecycle.LiveData<java.lang.String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHide(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Model, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks hide dirty.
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
            // Taking and zeroing the mask under the lock lets changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> modelText = null;
        com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel model = mModel;
        java.lang.String modelTextGetValue = null;
        int modelArgsConditionWelcomeViewVISIBLEViewGONE = 0;
        boolean modelHideGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelHide = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                        if (model != null) {
                            // read model.text
                            modelText = model.getText();
                        }
                        // Registers slot 0; passing null when there is no model drops the observer
                        // left from an earlier model.
                        updateLiveDataRegistration(0, modelText);


                        if (modelText != null) {
                            // read model.text.getValue()
                            modelTextGetValue = modelText.getValue();
                        }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                        if (model != null) {
                            // read model.hide
                            modelHide = model.getHide();
                        }
                        updateLiveDataRegistration(1, modelHide);


                        if (modelHide != null) {
                            // read model.hide.getValue()
                            modelHideGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelHide.getValue());
                        }
            }
            // 0xc means only a new model or a full invalidation. args is read through a plain
            // getter and is not observed, so a change to it within the same model shows up only
            // after setModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {
                        // read model != null
                        boolean modelJavaLangObjectNull = (model) != (null);
                        // read model != null ? model.args : null
                        com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog.Arguments modelArgs = (modelJavaLangObjectNull) ? (model.getArgs()) : (null);
                        // read model.args.condition
                        com.ralvalor.linguistica.member.data.Condition modelArgsCondition = (modelArgs != null) ? (modelArgs.getCondition()) : (null);
                        // read model.args.condition == Condition.Welcome
                        boolean modelArgsConditionWelcome = (modelArgsCondition) == (com.ralvalor.linguistica.member.data.Condition.Welcome);
                    if((dirtyFlags & 0xcL) != 0) {
                        if(modelArgsConditionWelcome) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                if((dirtyFlags & 0xcL) != 0) {
                        // read model.args.condition == Condition.Welcome ? View.VISIBLE : View.GONE
                        modelArgsConditionWelcomeViewVISIBLEViewGONE = ((modelArgsConditionWelcome) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setHtml receives null when the model, the text LiveData or its value is null.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView1, modelTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, modelHideGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setVisibility(modelArgsConditionWelcomeViewVISIBLEViewGONE);
        }
        // The inverse listener is attached only on a full invalidation, and the
        // OnCheckedChangeListener argument is null, so no other checked-change handler is
        // installed here.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
    }
}
