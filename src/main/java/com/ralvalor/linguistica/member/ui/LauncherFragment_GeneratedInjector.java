/*
 * Declares one method that receives a LauncherFragment to be injected.
 */
package com.ralvalor.linguistica.member.ui;

public interface LauncherFragment_GeneratedInjector {
  void injectLauncherFragment(LauncherFragment launcherFragment);
}
