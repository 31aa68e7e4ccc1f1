/*
 * Declares the hook through which a SegmentFragment receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.segment;

public interface SegmentFragment_GeneratedInjector {
  void injectSegmentFragment(SegmentFragment segmentFragment);
}
