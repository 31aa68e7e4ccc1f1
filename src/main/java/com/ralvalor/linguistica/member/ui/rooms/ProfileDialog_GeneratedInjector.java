/*
 * Declares the single method a component uses to inject a ProfileDialog.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface ProfileDialog_GeneratedInjector {
  void injectProfileDialog(ProfileDialog profileDialog);
}
