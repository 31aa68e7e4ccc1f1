/*
 * Declares one method that receives a MainFragment to be injected.
 */
package com.ralvalor.linguistica.member.ui;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
