/*
 * Declares the single method for injecting dependencies into a LandingFragment.
 */
package com.ralvalor.linguistica.member.ui.landing;

public interface LandingFragment_GeneratedInjector {
  void injectLandingFragment(LandingFragment landingFragment);
}
