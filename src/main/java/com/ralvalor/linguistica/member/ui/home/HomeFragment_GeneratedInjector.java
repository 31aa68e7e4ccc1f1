/*
 * Declares the single method for injecting dependencies into a HomeFragment.
 */
package com.ralvalor.linguistica.member.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
