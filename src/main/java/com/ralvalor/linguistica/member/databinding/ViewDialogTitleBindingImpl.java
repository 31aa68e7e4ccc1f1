/*
 * Binds a dialog title bar: a left button text, a title taken from a string resource id, and a
 * right button text. Each button is shown only when the model provides it. setModel sets flag 0x1
 * and requests a rebind. executeBindings reads the model once, derives branch flags per button,
 * looks up button titles from string resources, and writes text and visibility. Clicks go through
 * two OnClickListener wrappers with source ids 1 and 2, which call _internalCallbackOnClick; that
 * method reads the model at click time and runs the matching button's action.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel;

public class ViewDialogTitleBindingImpl extends ViewDialogTitleBinding implements com.ralvalor.linguistica.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 is the left button text, mboundView2 the title and mboundView3 the right button
     * text, as shown by what executeBindings and the click wiring write into them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    /**
     * mCallback13 carries source id 1 and serves the left view; mCallback14 carries id 2 and
     * serves the right view.
     */
    private final android.view.View.OnClickListener mCallback13;

    public ViewDialogTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots, all filled by binding tags because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewDialogTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 2);
        // The listeners are created before invalidateAll so the first binding pass can attach
        // them.
        mCallback13 = new com.ralvalor.linguistica.member.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only invalidateAll sets 0x2, and executeBindings attaches the click listeners
                // only under that bit. So listeners are set on the first pass and not again on
                // each setModel.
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
        // Any other variable id returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.common.DialogTitleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.common.DialogTitleModel Model) {
        // The model is stored before the flag is set, so the scheduled pass reads the new value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        DialogTitleModel model = mModel;
        DialogTitleModel.DialogTitleButton modelLeftButton = null;
        DialogTitleModel.DialogTitleButton modelRightButton = null;
        int modelTitle = 0;
        boolean modelLeftButtonNotNull = false;
        boolean modelRightButtonNotNull = false;
        int modelLeftButtonVisibility = 0;
        int modelRightButtonVisibility = 0;
        java.lang.String modelLeftButtonTitleString = null;
        java.lang.String modelRightButtonTitleString = null;
        java.lang.String leftButtonText = null;
        java.lang.String rightButtonText = null;

        synchronized(this) {
            // Copying and clearing under the lock means a concurrent setModel sets its bit again
            // and gets the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both buttons null, so both button views end up GONE.
                if (model != null) {
                    // read model.leftButton
                    modelLeftButton = model.getLeftButton();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.rightButton
                    modelRightButton = model.getRightButton();
                }

                modelLeftButtonNotNull = modelLeftButton != null;
                modelRightButtonNotNull = modelRightButton != null;
                // Each button sets a pair of branch bits. A present left button sets 0x20 and
                // 0x80, an absent one 0x10 and 0x40. A present right button sets 0x8 and 0x200, an
                // absent one 0x4 and 0x100. Only 0x8 and 0x20 are tested later, to decide whether
                // a title string is looked up.
                if((dirtyFlags & 0x3L) != 0) {
                        if(modelLeftButtonNotNull) {
                            dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(modelRightButtonNotNull) {
                            dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x4L;
                                dirtyFlags |= 0x100L;
                        }
                }
                // read model.leftButton != null ? View.VISIBLE : View.GONE
                modelLeftButtonVisibility = modelLeftButtonNotNull ? View.VISIBLE : View.GONE;
                // read model.rightButton != null ? View.VISIBLE : View.GONE
                modelRightButtonVisibility = modelRightButtonNotNull ? View.VISIBLE : View.GONE;
        }
        // This runs only when the right button exists, so the zero in the ternary is not reached.
        // getTitle is a string resource id resolved through the root view's context.
        if ((dirtyFlags & 0x8L) != 0) {
            // read getRoot().getContext().getString(model.rightButton.title)
            modelRightButtonTitleString = getRoot().getContext().getString(modelRightButton != null ? modelRightButton.getTitle() : 0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // read getRoot().getContext().getString(model.leftButton.title)
            modelLeftButtonTitleString = getRoot().getContext().getString(modelLeftButton != null ? modelLeftButton.getTitle() : 0);
        }
        // Example: a model with only a left button sets 0x20 and 0x4. The left view shows that
        // button's resource string and is VISIBLE, while the right view gets app_name and is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // buttons without a model fall back to the app name
            rightButtonText = modelRightButtonNotNull ? modelRightButtonTitleString : mboundView3.getResources().getString(R.string.app_name);
            leftButtonText = modelLeftButtonNotNull ? modelLeftButtonTitleString : mboundView1.getResources().getString(R.string.app_name);

            TextViewBindingAdapter.setText(this.mboundView1, leftButtonText);
            this.mboundView1.setVisibility(modelLeftButtonVisibility);
            // The title is an int passed to setText(int), so the TextView treats it as a string
            // resource id.
            this.mboundView2.setText(modelTitle);
            TextViewBindingAdapter.setText(this.mboundView3, rightButtonText);
            this.mboundView3.setVisibility(modelRightButtonVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Gated on 0x2 alone, so a pass caused only by setModel (0x1) leaves the existing
            // listeners in place.
            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView3.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model.leftButton != null
        boolean modelLeftButtonJavaLangObjectNull = false;
        // model
        com.ralvalor.linguistica.member.ui.common.DialogTitleModel modelJavaLangObjectNull = null;
        // model.leftButton.action != null
        boolean modelLeftButtonActionJavaLangObjectNull = false;
        // model.leftButton
        com.ralvalor.linguistica.member.ui.common.DialogTitleModel.DialogTitleButton modelLeftButton = null;
        // model.rightButton
        com.ralvalor.linguistica.member.ui.common.DialogTitleModel.DialogTitleButton modelRightButton = null;
        // model.rightButton.action != null
        boolean modelRightButtonActionJavaLangObjectNull = false;
        // model != null
        boolean modelJavaLangObjectNull_1 = false;
        // model.leftButton.action
        kotlin.jvm.functions.Function0<kotlin.Unit> modelLeftButtonAction = null;
        // model.rightButton.action
        kotlin.jvm.functions.Function0<kotlin.Unit> modelRightButtonAction = null;



        // sourceId is the id given to each OnClickListener wrapper: 2 for the right view, 1 for
        // the left. mModel is read at click time, so a click after setModel uses the new model
        // even before the rebind has run. A null model, button or action makes the click do
        // nothing.
        switch(sourceId) {
            case 2: {
                // model
                modelJavaLangObjectNull = mModel;
                // model != null
                modelJavaLangObjectNull_1 = (modelJavaLangObjectNull) != (null);
                if (modelJavaLangObjectNull_1) {
                    // model.rightButton
                    modelRightButton = modelJavaLangObjectNull.getRightButton();


                    // model.rightButton != null
                    modelRightButtonActionJavaLangObjectNull = (modelRightButton) != (null);
                    if (modelRightButtonActionJavaLangObjectNull) {




                        // model.rightButton.action
                        modelRightButtonAction = modelRightButton.getAction();


                        // model.rightButton.action != null
                        modelRightButtonActionJavaLangObjectNull = (modelRightButtonAction) != (null);
                        if (modelRightButtonActionJavaLangObjectNull) {



                            // The action is a Kotlin Function0 returning Unit; it runs
                            // synchronously inside the click callback.
                            modelRightButtonAction.invoke();
                        }
                    }
                }
                break;
            }
            case 1: {
                // model
                modelJavaLangObjectNull = mModel;
                // model != null
                modelJavaLangObjectNull_1 = (modelJavaLangObjectNull) != (null);
                if (modelJavaLangObjectNull_1) {


                    // model.leftButton
                    modelLeftButton = modelJavaLangObjectNull.getLeftButton();


                    // model.leftButton != null
                    modelLeftButtonJavaLangObjectNull = (modelLeftButton) != (null);
                    if (modelLeftButtonJavaLangObjectNull) {


                        // model.leftButton.action
                        modelLeftButtonAction = modelLeftButton.getAction();


                        // model.leftButton.action != null
                        modelLeftButtonActionJavaLangObjectNull = (modelLeftButtonAction) != (null);
                        if (modelLeftButtonActionJavaLangObjectNull) {




                            // Same steps as the right-button case, applied to the left button.
                            modelLeftButtonAction.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.rightButton != null ? rightButton title : app_name (false)
        flag 3 (0x8L): model.rightButton != null ? rightButton title : app_name (true)
        flag 4 (0x10L): model.leftButton != null ? leftButton title : app_name (false)
        flag 5 (0x20L): model.leftButton != null ? leftButton title : app_name (true)
        flag 6 (0x40L): model.leftButton != null ? View.VISIBLE : View.GONE (false)
        flag 7 (0x80L): model.leftButton != null ? View.VISIBLE : View.GONE (true)
        flag 8 (0x100L): model.rightButton != null ? View.VISIBLE : View.GONE (false)
        flag 9 (0x200L): model.rightButton != null ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
