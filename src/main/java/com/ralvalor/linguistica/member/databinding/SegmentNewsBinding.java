/*
 * Declares the binding type for the segment_news layout, exposing its credits, date, image, story,
 * title and transcript views and a bindable SegmentGeneric. The views are assigned once in the
 * constructor and are final. The static inflate and bind methods pass R.layout.segment_news to
 * ViewDataBinding, and the overloads that take no component use DataBindingUtil's default
 * component.
 */
package com.ralvalor.linguistica.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.R;
import com.ralvalor.linguistica.member.data.models.segment.SegmentGeneric;
import com.ralvalor.linguistica.member.ui.components.AspectImageView;
import com.ralvalor.linguistica.member.ui.components.DateView;
import com.ralvalor.linguistica.member.ui.components.TooltipView;
import com.ralvalor.linguistica.member.ui.components.TranscriptView;

public abstract class SegmentNewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView credits;

  @NonNull
  public final DateView date;

  @NonNull
  public final AspectImageView image;

  @NonNull
  public final TooltipView story;

  @NonNull
  public final TooltipView title;

  @NonNull
  public final TranscriptView transcript;

  @Bindable
  protected SegmentGeneric mSegment;

  protected SegmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView credits, DateView date, AspectImageView image, TooltipView story, TooltipView title,
      TranscriptView transcript) {
    // _localFieldCount tells ViewDataBinding how many observable slots a subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.credits = credits;
    this.date = date;
    this.image = image;
    this.story = story;
    this.title = title;
    this.transcript = transcript;
  }

  /**
   * getSegment reads mSegment, so an implementation of this setter has to store the value there
   * for the getter to return it.
   */
  public abstract void setSegment(@Nullable SegmentGeneric segment);

  @Nullable
  public SegmentGeneric getSegment() {
    return mSegment;
  }

  @NonNull
  public static SegmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<SegmentNewsBinding>inflateInternal(inflater, R.layout.segment_news, root, attachToRoot, component);
  }

  @NonNull
  public static SegmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must attach the returned root view itself.
    return ViewDataBinding.<SegmentNewsBinding>inflateInternal(inflater, R.layout.segment_news, null, false, component);
  }

  @NonNull
  public static SegmentNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view hierarchy that already exists instead of inflating a new one, and the layout
    // id selects the binding class.
    return (SegmentNewsBinding)bind(component, view, R.layout.segment_news);
  }
}
