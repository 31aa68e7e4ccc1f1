/*
 * Declares the hook through which a StripFragment receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.strip;

public interface StripFragment_GeneratedInjector {
  void injectStripFragment(StripFragment stripFragment);
}
