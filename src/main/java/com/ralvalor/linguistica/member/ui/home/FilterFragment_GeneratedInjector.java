/*
 * Declares the single method for injecting dependencies into a FilterFragment.
 */
package com.ralvalor.linguistica.member.ui.home;

public interface FilterFragment_GeneratedInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
