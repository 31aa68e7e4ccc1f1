/*
 * Keeps a room-editing form in step with a RoomEditDialogViewModel in both directions. Three
 * things can trigger a rebind: setModel, invalidateAll, and a change in any of the seven observed
 * LiveData values (type, maxSpeakers, subLevelDescription, meta, allowListeners, level, datetime).
 * Each of these sets one bit in mDirtyFlags. executeBindings then takes and clears the mask, reads
 * only the model values whose bits are set, derives visibility, hint, length and text values from
 * them, and writes those to the views. Four text fields carry data the other way: text watchers
 * attached on the first full pass call inverse listeners that push edited text into the model's
 * setters.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.RoomLevel;
import com.ralvalor.linguistica.member.data.RoomType;
import com.ralvalor.linguistica.member.data.json.RoomMetaJson;

import java.util.Date;

/**
 * The view model is held in mModel, a field inherited from DialogRoomEditBinding. It is read on
 * every binding pass and in each inverse listener.
 */
public class DialogRoomEditBindingImpl extends DialogRoomEditBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; the value is the slot each one takes
     * in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // duration_chips takes slot 22, the last of the 23 slots, and is only handed to the base
        // constructor; no expression in this class reads or writes it.
        sViewsWithIds.put(R.id.duration_chips, 22);
    }
    /**
     * Each mboundViewN holds the view in slot N of the bindings array, so mboundView0 is the
     * ScrollView root. These views receive values from expressions but are private to this class.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final TextInputEditText mboundView10;
    @NonNull
    private final TextInputEditText mboundView12;
    @NonNull
    private final TextInputLayout mboundView13;
    @NonNull
    private final TextInputEditText mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final Chip mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView21;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextInputLayout mboundView7;
    @NonNull
    private final TextInputEditText mboundView8;
    @NonNull
    private final TextInputLayout mboundView9;
    /**
     * Runs when the text watcher attached in executeBindings sees mboundView10 change. It copies
     * the current text into model.setInstructions, so typed instructions reach the view model as
     * the user types.
     */
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.instructions
            //         is model.setInstructions((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel model = mModel;

            // The model is read once into a local. With no model bound, the edit is dropped, and
            // it is not replayed when a model is set later.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setInstructions(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same path as above for mboundView12, feeding model.setTitle.
     */
    private InverseBindingListener mboundView12androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.title
            //         is model.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same path for mboundView14, feeding model.setDescription; executeBindings caps this field's
     * length at 250 or 500.
     */
    private InverseBindingListener mboundView14androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.description
            //         is model.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same path for mboundView8, feeding model.setCategory.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.category
            //         is model.setCategory((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setCategory(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the inflated tree from root and fills a 23-slot array. Tagged views are
     * placed by their slot number, and duration_chips is placed through sViewsWithIds.
     */
    public DialogRoomEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed up is the number of observed local fields, matching slots 0 to 6 used by
     * updateLiveDataRegistration and onFieldChange. The remaining arguments fill the base class's
     * public view fields from their slots.
     */
    private DialogRoomEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[22]
            , (com.google.android.material.chip.ChipGroup) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.chip.ChipGroup) bindings[17]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.chip.ChipGroup) bindings[6]
            );
        // Clearing each view's tag removes the marker mapBindings used to find it; this is done
        // for the public views and for every mboundView field.
        this.allowListeners.setTag(null);
        this.date.setTag(null);
        this.datetime.setTag(null);
        this.levelChips.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.textfield.TextInputEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.google.android.material.textfield.TextInputEditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.textfield.TextInputLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.textfield.TextInputEditText) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.google.android.material.chip.Chip) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.SwitchCompat) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.preview.setTag(null);
        this.sublevelChips.setTag(null);
        this.time.setTag(null);
        this.typeChips.setTag(null);
        // Links root to this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // Starts with a full rebind so the first pass writes every view and attaches the four text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, and it also replaces the all-ones starting
                // value. 0x100 is part of every group mask tested in executeBindings (for example,
                // 0x181 & 0x100 is nonzero), so this one bit forces every group to recompute.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; there are no child bindings to ask.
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
        // Only variable id 19 is stored, through setModel. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel Model) {
        // mModel is set before the bit so that the pass which follows reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x80 is in every group mask. A new model therefore re-reads all values and moves
            // every LiveData registration from the old model's objects to the new ones.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 19 changed, then schedules the rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot N maps to bit 1 <<
        // N. For example, slot 0 (type) gives 0x1, and slot 6 (datetime) gives 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeModelType((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.RoomType>) object, fieldId);
            case 1 :
                return onChangeModelMaxSpeakers((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelSubLevelDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelMeta((androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomMetaJson>) object, fieldId);
            case 4 :
                return onChangeModelAllowListeners((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelLevel((androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.RoomLevel>) object, fieldId);
            case 6 :
                return onChangeModelDatetime((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
        }
        return false;
    }
    /**
     * For LiveData only fieldId 0 reports a new value. Setting 0x1 and returning true lets the
     * base class schedule a rebind that recomputes the type group.
     */
    private boolean onChangeModelType(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.RoomType> ModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only the maxSpeakers group and the Chip text depend on.
     */
    private boolean onChangeModelMaxSpeakers(androidx.lifecycle.LiveData<java.lang.Integer> ModelMaxSpeakers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which refreshes the HTML text of mboundView18.
     */
    private boolean onChangeModelSubLevelDescription(androidx.lifecycle.LiveData<java.lang.String> ModelSubLevelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which refreshes the title and description hints.
     */
    private boolean onChangeModelMeta(androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.RoomMetaJson> ModelMeta, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10 for the allow-listeners switch text and checked state.
     */
    private boolean onChangeModelAllowListeners(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAllowListeners, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which recomputes whether the level is Beginner.
     */
    private boolean onChangeModelLevel(androidx.lifecycle.MutableLiveData<com.ralvalor.linguistica.member.data.RoomLevel> ModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which reformats the three date views.
     */
    private boolean onChangeModelDatetime(androidx.lifecycle.MutableLiveData<java.util.Date> ModelDatetime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mModel is read once, and every getter below goes through this local; a null model leaves
        // all computed values at their defaults.
        com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel model = mModel;
        MutableLiveData<RoomType> modelType = null;
        RoomType modelTypeGetValue = null;
        boolean modelTypeEqualsRoomTypeWorkshop = false;
        int descriptionLengthInt250500 = 0;
        int modelTypeWorkshopViewVISIBLEViewGONE = 0;
        int modelTypeWorkshopViewGONEViewVISIBLE = 0;
        java.lang.String descriptionHint = null;
        LiveData<Integer> modelMaxSpeakers = null;
        Integer modelMaxSpeakersGetValue = null;
        java.lang.String modelMaxSpeakersToString = null;
        LiveData<String> modelSubLevelDescription = null;
        java.lang.String modelSubLevelDescriptionGetValue = null;
        LiveData<RoomMetaJson> modelMeta = null;
        RoomMetaJson modelMetaGetValue = null;
        java.lang.String modelTitlePrompt = null;
        java.lang.String modelDescriptionPrompt = null;
        MutableLiveData<Boolean> modelAllowListeners = null;
        boolean modelAllowListenersGetValue = false;
        java.lang.String modelAllowListenersGetValueAllowedDisallowed = null;
        boolean modelIsNew = false;
        boolean modelIsL360 = false;
        java.lang.String modelDescription = null;
        java.lang.String modelCategory = null;
        java.lang.String modelTitle = null;
        java.lang.String modelInstructions = null;
        int modelIsNewViewVISIBLEViewGONE = 0;
        int modelIsNewViewGONEViewVISIBLE = 0;
        int modelIsL360ViewVISIBLEViewGONE = 0;
        MutableLiveData<RoomLevel> modelLevel = null;
        RoomLevel modelLevelGetValue = null;
        boolean modelLevelEqualsRoomLevelBeginner = false;
        int levelBeginnerViewVISIBLEViewGONE = 0;
        MutableLiveData<Date> modelDatetime = null;
        java.util.Date modelDatetimeGetValue = null;

        // 0x1ff covers the seven LiveData bits, the model bit 0x80 and the full-rebind bit 0x100;
        // with none of them set there is nothing to read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is type (0x1) plus model (0x80) plus full rebind (0x100).
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.type
                        modelType = model.getType();
                    }
                    // Registers slot 0 with the current object, or with null when there is no
                    // model. This switches observation to that object and drops the old one, so
                    // later type changes arrive through onFieldChange.
                    updateLiveDataRegistration(0, modelType);


                    if (modelType != null) {
                        // read model.type.getValue()
                        modelTypeGetValue = modelType.getValue();
                    }


                    // A null type compares false and is handled as non-Workshop. Workshop gives
                    // description length 500 and hint room_edit_description_ws; any other type
                    // gives 250 and room_edit_description.
                    modelTypeEqualsRoomTypeWorkshop = (modelTypeGetValue) == (com.ralvalor.linguistica.member.data.RoomType.Workshop);
                if((dirtyFlags & 0x181L) != 0) {
                    if(modelTypeEqualsRoomTypeWorkshop) {
                            dirtyFlags |= 0x4045000L;
                    }
                    else {
                            dirtyFlags |= 0x2022800L;
                    }
                }


                    // read model.type.getValue() == RoomType.Workshop ? 500 : 250
                    descriptionLengthInt250500 = ((modelTypeEqualsRoomTypeWorkshop) ? (500) : (250));
                    // read model.type.getValue() == RoomType.Workshop ? View.VISIBLE : View.GONE
                    modelTypeWorkshopViewVISIBLEViewGONE = ((modelTypeEqualsRoomTypeWorkshop) ? (View.VISIBLE) : (View.GONE));
                    // read model.type.getValue() == RoomType.Workshop ? View.GONE : View.VISIBLE
                    modelTypeWorkshopViewGONEViewVISIBLE = ((modelTypeEqualsRoomTypeWorkshop) ? (View.GONE) : (View.VISIBLE));
                    // read model.type.getValue() == RoomType.Workshop ? @string/room_edit_description_ws : @string/room_edit_description
                    descriptionHint = ((modelTypeEqualsRoomTypeWorkshop) ? (mboundView13.getResources().getString(R.string.room_edit_description_ws)) : (mboundView13.getResources().getString(R.string.room_edit_description)));
            }
            // 0x182 is maxSpeakers (0x2) plus model and full rebind.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (model != null) {
                        // read model.maxSpeakers
                        modelMaxSpeakers = model.getMaxSpeakers();
                    }
                    // Slot 1 is registered for maxSpeakers the same way slot 0 is for type.
                    updateLiveDataRegistration(1, modelMaxSpeakers);


                    if (modelMaxSpeakers != null) {
                        // read model.maxSpeakers.getValue()
                        modelMaxSpeakersGetValue = modelMaxSpeakers.getValue();
                    }


                    // A null count leaves the string null, so the Chip text is cleared rather than
                    // showing a number.
                    if (modelMaxSpeakersGetValue != null) {
                        // read model.maxSpeakers.getValue().toString()
                        modelMaxSpeakersToString = modelMaxSpeakersGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (model != null) {
                        // read model.subLevelDescription
                        modelSubLevelDescription = model.getSubLevelDescription();
                    }
                    updateLiveDataRegistration(2, modelSubLevelDescription);


                    if (modelSubLevelDescription != null) {
                        // read model.subLevelDescription.getValue()
                        modelSubLevelDescriptionGetValue = modelSubLevelDescription.getValue();
                    }
            }
            // 0x188 is meta (0x8) plus model and full rebind.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (model != null) {
                        // read model.meta
                        modelMeta = model.getMeta();
                    }
                    updateLiveDataRegistration(3, modelMeta);


                    if (modelMeta != null) {
                        // read model.meta.getValue()
                        modelMetaGetValue = modelMeta.getValue();
                    }


                // With no meta value, both prompts stay null and the two text field hints are
                // cleared.
                if (modelMetaGetValue != null) {
                    // read model.meta.getValue().titlePrompt
                    modelTitlePrompt = modelMetaGetValue.getTitlePrompt();
                    // read model.meta.getValue().descriptionPrompt
                    modelDescriptionPrompt = modelMetaGetValue.getDescriptionPrompt();
                }
            }
            // 0x190 is allowListeners (0x10) plus model and full rebind.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (model != null) {
                        // read model.allowListeners
                        modelAllowListeners = model.getAllowListeners();
                    }
                    updateLiveDataRegistration(4, modelAllowListeners);


                    // read model.allowListeners.getValue(), treating null as false
                    modelAllowListenersGetValue = ViewDataBinding.safeUnbox((modelAllowListeners != null) ? (modelAllowListeners.getValue()) : (null));
                if((dirtyFlags & 0x190L) != 0) {
                    if(modelAllowListenersGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read model.allowListeners.getValue() ? @string/text_allowed : @string/text_disallowed
                    modelAllowListenersGetValueAllowedDisallowed = ((modelAllowListenersGetValue) ? (allowListeners.getResources().getString(R.string.text_allowed)) : (allowListeners.getResources().getString(R.string.text_disallowed)));
            }
            // 0x180 contains no LiveData bit. isNew, isL360 and the four text values come from
            // plain, unobserved getters, so these views refresh only when a model is set or
            // everything is invalidated, not when the setters change the values.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (model != null) {
                        // read model.new
                        modelIsNew = model.isNew();
                        // read model.description
                        modelDescription = model.getDescription();
                        // read model.category
                        modelCategory = model.getCategory();
                        // read model.title
                        modelTitle = model.getTitle();
                        // read model.L360
                        modelIsL360 = model.isL360();
                        // read model.instructions
                        modelInstructions = model.getInstructions();
                    }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelIsNew) {
                            dirtyFlags |= 0x100400L;
                    }
                    else {
                            dirtyFlags |= 0x80200L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelIsL360) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read model.new ? View.VISIBLE : View.GONE
                    modelIsNewViewVISIBLEViewGONE = ((modelIsNew) ? (View.VISIBLE) : (View.GONE));
                    // read model.new ? View.GONE : View.VISIBLE
                    modelIsNewViewGONEViewVISIBLE = ((modelIsNew) ? (View.GONE) : (View.VISIBLE));
                    // read model.L360 ? View.VISIBLE : View.GONE
                    modelIsL360ViewVISIBLEViewGONE = ((modelIsL360) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1a0 is level (0x20) plus model and full rebind. A null level is not Beginner, so
            // it hides the sub-level views.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (model != null) {
                        // read model.level
                        modelLevel = model.getLevel();
                    }
                    updateLiveDataRegistration(5, modelLevel);


                    if (modelLevel != null) {
                        // read model.level.getValue()
                        modelLevelGetValue = modelLevel.getValue();
                    }


                    modelLevelEqualsRoomLevelBeginner = (modelLevelGetValue) == (com.ralvalor.linguistica.member.data.RoomLevel.Beginner);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(modelLevelEqualsRoomLevelBeginner) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read model.level.getValue() == RoomLevel.Beginner ? View.VISIBLE : View.GONE
                    levelBeginnerViewVISIBLEViewGONE = ((modelLevelEqualsRoomLevelBeginner) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1c0 is datetime (0x40) plus model and full rebind. The Date may be null and is
            // passed on as is.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (model != null) {
                        // read model.datetime
                        modelDatetime = model.getDatetime();
                    }
                    updateLiveDataRegistration(6, modelDatetime);


                    if (modelDatetime != null) {
                        // read model.datetime.getValue()
                        modelDatetimeGetValue = modelDatetime.getValue();
                    }
            }
        }
        // From here on, each block writes only the views whose inputs were recomputed above, using
        // the same masks. For example, a null allowListeners value unboxes to false, so the switch
        // shows text_disallowed and is unchecked.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allowListeners, modelAllowListenersGetValueAllowedDisallowed);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.allowListeners, modelAllowListenersGetValue);
        }
        // One type value drives opposite visibilities. Workshop hides allowListeners, levelChips
        // and mboundView15 and shows mboundView21, mboundView7, mboundView9 and preview; other
        // types do the reverse. The description counter and max length follow as 500 or 250.
        if ((dirtyFlags & 0x181L) != 0) {

            this.allowListeners.setVisibility(modelTypeWorkshopViewGONEViewVISIBLE);
            this.levelChips.setVisibility(modelTypeWorkshopViewGONEViewVISIBLE);
            this.mboundView13.setHint(descriptionHint);
            this.mboundView13.setCounterMaxLength(descriptionLengthInt250500);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView14, descriptionLengthInt250500);
            this.mboundView15.setVisibility(modelTypeWorkshopViewGONEViewVISIBLE);
            this.mboundView21.setVisibility(modelTypeWorkshopViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(modelTypeWorkshopViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(modelTypeWorkshopViewVISIBLEViewGONE);
            this.preview.setVisibility(modelTypeWorkshopViewVISIBLEViewGONE);
        }
        // The same Date goes to three views, with a format argument of "date", null, or "time".
        if ((dirtyFlags & 0x1c0L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setDate(this.date, modelDatetimeGetValue, "date");
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setDate(this.datetime, modelDatetimeGetValue, null);
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setDate(this.time, modelDatetimeGetValue, "time");
        }
        // datetime is shown only when the room is not new, and mboundView2 only when it is new.
        // mboundView5 and typeChips are shown only when isL360 is true.
        if ((dirtyFlags & 0x180L) != 0) {

            this.datetime.setVisibility(modelIsNewViewGONEViewVISIBLE);
            // The adapter's setText leaves the field alone when the text is unchanged. Pushing
            // back the value the inverse listener just stored therefore does not reset the cursor
            // or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelInstructions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, modelDescription);
            this.mboundView2.setVisibility(modelIsNewViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(modelIsL360ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelCategory);
            this.typeChips.setVisibility(modelIsL360ViewVISIBLEViewGONE);
        }
        // Watchers are attached only on a full rebind, which the constructor triggers. setModel
        // does not reattach them, because each listener reads mModel when it fires.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView12androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView14, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView14androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
        }
        // The meta prompts become the hints of the title and description inputs.
        if ((dirtyFlags & 0x188L) != 0) {

            this.mboundView12.setHint(modelTitlePrompt);
            this.mboundView14.setHint(modelDescriptionPrompt);
        }
        // subLevelDescription goes to mboundView18 through the setHtml adapter; a null value is
        // passed on unchanged.
        if ((dirtyFlags & 0x184L) != 0) {

            com.ralvalor.linguistica.member.ui.common.BindingsKt.setHtml(this.mboundView18, modelSubLevelDescriptionGetValue);
        }
        // Beginner shows both mboundView18 and sublevelChips; every other level, or no level,
        // hides them.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView18.setVisibility(levelBeginnerViewVISIBLEViewGONE);
            this.sublevelChips.setVisibility(levelBeginnerViewVISIBLEViewGONE);
        }
        // The max speakers count is shown as the text of the Chip in slot 19.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, modelMaxSpeakersToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
