/*
 * Declares the single hook through which a SegmentContentView receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.segment;

public interface SegmentContentView_GeneratedInjector {
  void injectSegmentContentView(SegmentContentView segmentContentView);
}
