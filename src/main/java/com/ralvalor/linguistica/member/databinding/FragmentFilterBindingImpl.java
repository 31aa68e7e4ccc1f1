/*
 * Pushes two inputs into the fragment_filter views: the model's filters LiveData, observed in
 * local slot 0, and the style's sizes. executeBindings takes and clears the dirty bits. It runs
 * the banner update only when the filters value or the model changed, and the sizing only when the
 * style changed, with invalidateAll triggering both. So a style change never re-reads the filters,
 * and a filters change never touches the margins.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.linguistica.member.R;

/**
 * Binding for fragment_filter. The featured entry of the model's filters shows or hides the banner
 * and fills its title and description in the banner's text colour; the style places the filter
 * panes and sizes the discover button. FilterFragment fills the panes, the image and the overlay.
 */
public class FragmentFilterBindingImpl extends FragmentFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id instead of by tag; background, overlay
        // and filters_series take slots 6, 7 and 8, after the tagged slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.overlay, 7);
        sViewsWithIds.put(R.id.filters_series, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * All bits stay set until the constructor's invalidateAll leaves only bit 3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root ScrollView, 1 the banner wrapper, 2 and 3 the title and
        // description texts, 4 discover, 5 the news pane, and 6 to 8 the views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is model.filters.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.ralvalor.linguistica.member.ui.home.FilterView) bindings[5]
            , (com.ralvalor.linguistica.member.ui.home.FilterView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Only the tagged views have tags to clear; background, overlay and filtersSeries were
        // found by id and are not touched.
        this.backgroundWrapper.setTag(null);
        this.discover.setTag(null);
        this.filtersNews.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 lies in both the 0xb and 0xc masks, so a full invalidate refreshes the
                // banner and the sizes.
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
        // 19 and 31 are the ids that setModel and setStyle announce; an unknown id stores nothing
        // and returns false.
        if (19 == variableId) {
            setModel((com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel) variable);
        }
        else if (31 == variableId) {
            setStyle((com.ralvalor.linguistica.member.ui.home.FilterFragment.Style) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 1 is only in the 0xb mask: a new model, or null, re-reads filters and
            // re-registers the observer but leaves the sizes alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setStyle(@Nullable com.ralvalor.linguistica.member.ui.home.FilterFragment.Style Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 2 is only in the 0xc mask, so a new style resizes the views without touching the
            // banner.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; anything else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFilters((androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.StripFiltersJson>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFilters(androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.StripFiltersJson> ModelFilters, int fieldId) {
        // LiveData changes come in with fieldId 0, and bit 0 then schedules a rebind of the banner
        // only.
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
        // The flags are taken and cleared atomically, so a change flagged mid-pass sets fresh bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel model = mModel;
        com.ralvalor.linguistica.member.ui.home.FilterFragment.Style style = mStyle;
        androidx.lifecycle.LiveData<com.ralvalor.linguistica.member.data.json.StripFiltersJson> modelFilters = null;
        com.ralvalor.linguistica.member.data.json.StripFiltersJson modelFiltersGetValue = null;
        com.ralvalor.linguistica.member.data.json.StripFilterFeaturedJson modelFiltersFeatured = null;
        boolean modelFiltersFeaturedJavaLangObjectNull = false;
        int modelFiltersFeaturedJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String modelFiltersFeaturedTitle = null;
        java.lang.String modelFiltersFeaturedDescription = null;
        java.lang.Integer modelFiltersFeaturedTextColorRgba = null;
        boolean modelFiltersFeaturedTextColorRgbaJavaLangObjectNull = false;
        int modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView2AndroidColorWhite = 0;
        int modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView3AndroidColorWhite = 0;
        int styleTopMargin = 0;
        int styleDiscoverMargin = 0;
        int styleDiscoverWidth = 0;

        // 0xb is bits 0, 1 and 3.
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.filters
                    modelFilters = model.getFilters();
                }
                // Also runs with a null model, which drops the observer of the previous one.
                updateLiveDataRegistration(0, modelFilters);


                // The chain of filters, value and featured stops at the first null and leaves
                // featured null.
                if (modelFilters != null) {
                    // read model.filters.getValue()
                    modelFiltersGetValue = modelFilters.getValue();
                }


                if (modelFiltersGetValue != null) {
                    // read model.filters.getValue().featured
                    modelFiltersFeatured = modelFiltersGetValue.getFeatured();
                }


                // read model.filters.getValue().featured != null
                modelFiltersFeaturedJavaLangObjectNull = (modelFiltersFeatured) != (null);
                // read model.filters.getValue().featured != null ? View.VISIBLE : View.GONE
                modelFiltersFeaturedJavaLangObjectNullViewVISIBLEViewGONE = ((modelFiltersFeaturedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Example: featured is null because no value has been posted yet. The wrapper is
                // then GONE, the title and description are null, and with no textColorRgba both
                // texts fall back to white.
                if (modelFiltersFeatured != null) {
                    // read model.filters.getValue().featured.title
                    modelFiltersFeaturedTitle = modelFiltersFeatured.getTitle();
                    // read model.filters.getValue().featured.description
                    modelFiltersFeaturedDescription = modelFiltersFeatured.getDescription();
                    // read model.filters.getValue().featured.textColorRgba
                    modelFiltersFeaturedTextColorRgba = modelFiltersFeatured.getTextColorRgba();
                }


                // read model.filters.getValue().featured.textColorRgba != null
                modelFiltersFeaturedTextColorRgbaJavaLangObjectNull = (modelFiltersFeaturedTextColorRgba) != (null);
                // read textColorRgba ?? @android:color/white
                modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView2AndroidColorWhite = ((modelFiltersFeaturedTextColorRgbaJavaLangObjectNull) ? (androidx.databinding.ViewDataBinding.safeUnbox(modelFiltersFeaturedTextColorRgba)) : (getColorFromResource(mboundView2, android.R.color.white)));
                // A present textColorRgba is used as is for both texts; only when it is null is
                // android.R.color.white loaded.
                modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView3AndroidColorWhite = ((modelFiltersFeaturedTextColorRgbaJavaLangObjectNull) ? (androidx.databinding.ViewDataBinding.safeUnbox(modelFiltersFeaturedTextColorRgba)) : (getColorFromResource(mboundView3, android.R.color.white)));
        }
        // 0xc is bits 2 and 3. A null style leaves all three sizes at 0.
        if ((dirtyFlags & 0xcL) != 0) {



                if (style != null) {
                    // read style.topMargin
                    styleTopMargin = style.getTopMargin();
                    // read style.discoverMargin
                    styleDiscoverMargin = style.getDiscoverMargin();
                    // read style.discoverWidth
                    styleDiscoverWidth = style.getDiscoverWidth();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            this.backgroundWrapper.setVisibility(modelFiltersFeaturedJavaLangObjectNullViewVISIBLEViewGONE);
            // These run on every banner pass, including when featured is null, which empties the
            // title and description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelFiltersFeaturedTitle);
            this.mboundView2.setTextColor(modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView2AndroidColorWhite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelFiltersFeaturedDescription);
            this.mboundView3.setTextColor(modelFiltersFeaturedTextColorRgbaJavaLangObjectNullMboundView3AndroidColorWhite);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            // A square discover button, its top margin a quarter of the panes' margin.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.discover, styleDiscoverWidth, styleDiscoverWidth);
            // Only the second argument carries a value here; the other three are passed as null.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setMarginTop(this.discover, (java.lang.Integer)null, styleDiscoverMargin, (java.lang.Integer)null, (java.lang.Integer)null);
            // The news pane gets style.topMargin the same way; filtersSeries has no binding and
            // keeps what its layout gives it.
            com.ralvalor.linguistica.member.ui.common.BindingsKt.setMarginTop(this.filtersNews, (java.lang.Integer)null, styleTopMargin, (java.lang.Integer)null, (java.lang.Integer)null);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.filters
        flag 1 (0x2L): model
        flag 2 (0x4L): style
        flag 3 (0x8L): null
    flag mapping end*/
}
