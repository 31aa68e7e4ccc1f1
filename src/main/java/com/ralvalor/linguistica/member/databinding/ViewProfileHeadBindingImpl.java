/*
 * Drives a profile head view from seven values: image, highlight and muted flags, initials and
 * name strings, and two sizes. Setters store a value, set one dirty bit, notify listeners with the
 * id setVariable uses, and request a rebind; executeBindings takes and clears the bits under a
 * lock, derives visibilities, a drawable and fractions of innerSize, then writes only views whose
 * bits are set. Bit 0x80 belongs to every mask, so invalidateAll from the constructor makes the
 * first pass set everything. size goes to the outer container and highlight view, while innerSize
 * scales the pieces inside.
 */
package com.ralvalor.linguistica.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;

@SuppressWarnings("unchecked")
public class ViewProfileHeadBindingImpl extends ViewProfileHeadBinding {

  /**
   * Both are null, so mapBindings is given no included layouts and no extra views to find by id.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Shown only when highlight is true and given size like iconContainer.
   */
  @NonNull
  private final android.widget.ImageView mboundView2;
  /**
   * Card shown only when image is true; its corner radius is half of innerSize.
   */
  @NonNull
  private final androidx.cardview.widget.CardView mboundView3;
  /**
   * Card shown only when muted is true, sized to a third of innerSize.
   */
  @NonNull
  private final androidx.cardview.widget.CardView mboundView5;
  /**
   * Sized to a quarter of innerSize; no value changes its visibility.
   */
  @NonNull
  private final android.widget.ImageView mboundView6;
  /**
   * Gets profile_head_stroke when image is true and profile_head_bg otherwise, sized to innerSize.
   */
  @NonNull
  private final android.widget.ImageView mboundView7;
  /**
   * Shows name and is GONE while name is null.
   */
  @NonNull
  private final android.widget.TextView mboundView9;

  public ViewProfileHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the ten bound views, index 0 being the root LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ViewProfileHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 1 is iconContainer, 8 iconText and 4 imageView; the remaining indices become the
    // private fields below.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[4]
        );
    this.iconContainer.setTag(null);
    this.iconText.setTag(null);
    this.imageView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    // Ties the binding to root and marks everything dirty for a first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit suffices because 0x80 is in every mask checked in executeBindings (0x81, 0x82,
        // 0x84, 0x88, 0x90, 0xa0, 0xc0).
        mDirtyFlags = 0x80L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids match those passed to notifyPropertyChanged. The boolean and int variables are unboxed,
    // so null throws NullPointerException and a wrong type throws ClassCastException; an unknown
    // id returns false.
    if (13 == variableId) {
      setImage((boolean) variable);
    }
    else if (21 == variableId) {
      setName((String) variable);
    }
    else if (14 == variableId) {
      setInitials((String) variable);
    }
    else if (12 == variableId) {
      setHighlight((boolean) variable);
    }
    else if (15 == variableId) {
      setInnerSize((int) variable);
    }
    else if (20 == variableId) {
      setMuted((boolean) variable);
    }
    else if (29 == variableId) {
      setSize((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setImage(boolean image) {
    // Bit 0x1 makes the next pass redo the initials and card visibility and the drawable.
    this.mImage = image;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setName(@Nullable String name) {
    this.mName = name;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setInitials(@Nullable String initials) {
    this.mInitials = initials;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setHighlight(boolean highlight) {
    this.mHighlight = highlight;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setInnerSize(int innerSize) {
    // Bit 0x10 reruns every innerSize fraction; size has its own bit 0x40, so changing one does
    // not resize views driven by the other.
    this.mInnerSize = innerSize;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setMuted(boolean muted) {
    this.mMuted = muted;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setSize(int size) {
    this.mSize = size;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the bits together so a setter running during the pass queues a new one
    // instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean image = mImage;
    java.lang.String name = mName;
    java.lang.String initials = mInitials;
    boolean highlight = mHighlight;
    int innerSize = mInnerSize;
    boolean muted = mMuted;
    int size = mSize;
    int imageVisibility = 0;
    android.graphics.drawable.Drawable imageDrawable = null;
    int initialsVisibility = 0;
    boolean nameNotNull = false;
    int nameVisibility = 0;
    int highlightVisibility = 0;
    int innerSizeSixth = 0;
    int innerSizeQuarter = 0;
    int innerSizeThird = 0;
    int innerSizeHalf = 0;
    int mutedVisibility = 0;

    // For image true: imageVisibility VISIBLE, the stroke drawable and initials GONE; false gives
    // the opposite visibilities and the background drawable. Both drawables load with
    // mboundView7's context.
    if ((dirtyFlags & 0x81L) != 0) {
        if(image) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x20000L;
                dirtyFlags |= 0x80000L;
        }
        else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x10000L;
                dirtyFlags |= 0x40000L;
        }
        if (image) {
            imageVisibility = android.view.View.VISIBLE;
        }
        else {
            imageVisibility = android.view.View.GONE;
        }
        if (image) {
            imageDrawable = AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.profile_head_stroke);
        }
        else {
            imageDrawable = AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.profile_head_bg);
        }
        // the initials are shown only when there is no image
        if(image) {
            initialsVisibility = android.view.View.GONE;
        } else {
            initialsVisibility = android.view.View.VISIBLE;
        }
    }
    // Only null hides the name; an empty string stays VISIBLE with empty text.
    if ((dirtyFlags & 0x82L) != 0) {
        // read name != null
        nameNotNull = name != null;
        if((dirtyFlags & 0x82L) != 0) {
            if(nameNotNull) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if(nameNotNull) {
            //         name != null ? VISIBLE : GONE
            nameVisibility = android.view.View.VISIBLE;
        } else {
            //         name != null ? VISIBLE : GONE
            nameVisibility = android.view.View.GONE;
        }
    }
    if ((dirtyFlags & 0x88L) != 0) {
        if(highlight) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
        if (highlight) {
            highlightVisibility = android.view.View.VISIBLE;
        }
        else {
            highlightVisibility = android.view.View.GONE;
        }
    }
    // Integer division truncates: innerSize 60 gives sixth 10, quarter 15, third 20 and half 30,
    // while 50 gives 8, 12, 16 and 25; zero makes all four zero.
    if ((dirtyFlags & 0x90L) != 0) {
        innerSizeSixth = innerSize / 6;
        innerSizeQuarter = innerSize / 4;
        innerSizeHalf = innerSize / 2;
        innerSizeThird = innerSize / 3;
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        if(muted) {
                dirtyFlags |= 0x2000L;
        }
        else {
                dirtyFlags |= 0x1000L;
        }
        if (muted) {
            mutedVisibility = android.view.View.VISIBLE;
        }
        else {
            mutedVisibility = android.view.View.GONE;
        }
    }

    // Mask 0xc0 is size's bit with the everything bit; the same size is passed for both dimensions
    // of iconContainer and mboundView2.
    if ((dirtyFlags & 0xc0L) != 0) {
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.iconContainer, size, size);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.mboundView2, size, size);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        // Half of innerSize serves as the initials' text size and as the inner card's radius, so
        // innerSize 60 gives text size 30 and a 60-wide card with radius 30.
        float innerSizeHalfFloat = innerSizeHalf;
        androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.iconText, innerSizeHalfFloat);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.imageView, innerSize, innerSize);
        this.mboundView3.setRadius(innerSizeHalfFloat);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.mboundView3, innerSize, innerSize);
        // Radius innerSize/6 is half of the side innerSize/3: with 60, a side of 20 and a radius
        // of 10.
        this.mboundView5.setRadius(innerSizeSixth);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.mboundView5, innerSizeThird, innerSizeThird);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.mboundView6, innerSizeQuarter, innerSizeQuarter);
        com.ralvalor.linguistica.member.ui.common.BindingsKt.setLayoutSize(this.mboundView7, innerSize, innerSize);
    }
    // Initials are set even while image hides iconText, so the text is ready when image turns
    // false.
    if ((dirtyFlags & 0x84L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iconText, initials);
    }
    // These writes share image's mask and run together, so after such a pass one of iconText and
    // mboundView3 is VISIBLE and the other GONE.
    if ((dirtyFlags & 0x81L) != 0) {
        this.iconText.setVisibility(initialsVisibility);
        this.mboundView3.setVisibility(imageVisibility);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, imageDrawable);
    }
    if ((dirtyFlags & 0x88L) != 0) {
        this.mboundView2.setVisibility(highlightVisibility);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        this.mboundView5.setVisibility(mutedVisibility);
    }
    // Text and visibility are written together from the same name snapshot.
    if ((dirtyFlags & 0x82L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, name);
        this.mboundView9.setVisibility(nameVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): image
      flag 1 (0x2L): name
      flag 2 (0x4L): initials
      flag 3 (0x8L): highlight
      flag 4 (0x10L): innerSize
      flag 5 (0x20L): muted
      flag 6 (0x40L): size
      flag 7 (0x80L): null
      flags 8-9 (0x100L, 0x200L): highlight ? View.VISIBLE : View.GONE
      flags 10-11 (0x400L, 0x800L), 16-19 (0x10000L - 0x80000L): image
      flags 12-13 (0x1000L, 0x2000L): muted ? View.VISIBLE : View.GONE
      flags 14-15 (0x4000L, 0x8000L): name != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
