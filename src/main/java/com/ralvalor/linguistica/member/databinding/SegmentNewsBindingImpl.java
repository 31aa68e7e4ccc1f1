/*
 * Binds a news segment to a layout of credits, date, image, story, title and transcript views.
 * setSegment stores the segment, sets flag 0x1 and asks for a rebind. executeBindings then takes
 * and clears the dirty flags under the object lock and, if flag 0x1 or 0x2 is set, reads segment →
 * model → content and writes each content field into its view. mDirtyFlags is the state shared
 * between the setter and the binding pass.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SegmentNewsBindingImpl extends SegmentNewsBinding {

    /**
     * Both stay null, so mapBindings finds every view by its binding tag rather than by id, and no
     * included layouts are resolved.
     */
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
    private final android.widget.LinearLayout mboundView0;

    public SegmentNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: index 0 is the root LinearLayout, and 1 to 6 are the views passed
        // to the superclass in the order its constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SegmentNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.ralvalor.linguistica.member.ui.components.DateView) bindings[2]
            , (com.ralvalor.linguistica.member.ui.components.AspectImageView) bindings[3]
            , (com.ralvalor.linguistica.member.ui.components.TooltipView) bindings[5]
            , (com.ralvalor.linguistica.member.ui.components.TooltipView) bindings[1]
            , (com.ralvalor.linguistica.member.ui.components.TranscriptView) bindings[6]
            );
        // Clears the tag each view carried so that mapBindings could find it.
        this.credits.setTag(null);
        this.date.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.story.setTag(null);
        this.title.setTag(null);
        this.transcript.setTag(null);
        setRootTag(root);
        // This runs only after every field above is set, because the rebind it schedules reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed. 0x2 alone is enough, since executeBindings rewrites
        // all views whenever either low bit (mask 0x3) is set.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, and after any setSegment, until executeBindings has
            // zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (28 == variableId) {
            setSegment((com.ralvalor.linguistica.member.data.models.segment.SegmentGeneric) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSegment(@Nullable com.ralvalor.linguistica.member.data.models.segment.SegmentGeneric Segment) {
        // The field is written before the flag so the pass that requestRebind schedules reads the
        // new segment. notifyPropertyChanged uses the same id that setVariable accepts.
        this.mSegment = Segment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String segmentContentTitle = null;
        java.lang.String segmentContentCredits = null;
        com.ralvalor.linguistica.member.util.DateYmd segmentContentDate = null;
        com.ralvalor.linguistica.member.data.json.TranscriptItemJson[] segmentContentTranscript = null;
        java.lang.String segmentContentStory = null;
        com.ralvalor.linguistica.member.data.json.GenericContentJson segmentContent = null;
        com.ralvalor.linguistica.member.data.json.SegmentGenericJson segmentModel = null;
        com.ralvalor.linguistica.member.data.models.segment.SegmentGeneric segment = mSegment;
        boolean segmentContentDateNullDate = false;

        // Copying and zeroing under the lock means a setSegment that races with this pass sets its
        // bit again and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
             // Each step is guarded, so a null segment, model or content leaves every content
             // value null. Example: content with title "A" and a null date shows "A" and hides the
             // date view.
             if (segment != null) {
                // read segment.model
                segmentModel = segment.getModel();
            }
             if (segmentModel != null) {
                // read segment.model.content
                segmentContent = segmentModel.getContent();
            }
             if (segmentContent != null) {
                // read segment.model.content.credits
                segmentContentCredits = segmentContent.getCredits();
                // read segment.model.content.title
                segmentContentTitle = segmentContent.getTitle();
                // read segment.model.content.date
                segmentContentDate = segmentContent.getDate();
                // read segment.model.content.transcript
                segmentContentTranscript = segmentContent.getTranscript();
                // read segment.model.content.story
                segmentContentStory = segmentContent.getStory();
            }


            // read segment.model.content.date == null
            segmentContentDateNullDate = (segmentContentDate) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(segmentContentDateNullDate) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        int segmentContentDateViewVISIBLEGONE = 0;
        // One mask test covers both setSegment (0x1) and invalidateAll (0x2), so all views are
        // rewritten together and none is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.credits, segmentContentCredits);
            // The DateYmd is passed even when null; the visibility set just below hides the view
            // in that case.
            this.date.setText(segmentContentDate);
            if(segmentContentDateNullDate) {
                segmentContentDateViewVISIBLEGONE = android.view.View.GONE;
            } else {
                segmentContentDateViewVISIBLEGONE = android.view.View.VISIBLE;
            }
            this.date.setVisibility(segmentContentDateViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.story, segmentContentStory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, segmentContentTitle);
            this.transcript.setTranscript(segmentContentTranscript);
            // setContentDescription is called only when the build SDK level is at least 4. The
            // credits text also serves as the image's description.
            if (getBuildSdkInt() >= 4) {
                this.image.setContentDescription(segmentContentCredits);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): segment
        flag 1 (0x2L): null
        flag 2 (0x4L): segment.model.content.date == null ? View.GONE : View.VISIBLE (false)
        flag 3 (0x8L): segment.model.content.date == null ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
