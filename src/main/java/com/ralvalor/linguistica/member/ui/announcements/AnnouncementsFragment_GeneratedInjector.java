/*
 * Declares one method that receives an AnnouncementsFragment to be injected.
 */
package com.ralvalor.linguistica.member.ui.announcements;

public interface AnnouncementsFragment_GeneratedInjector {
  void injectAnnouncementsFragment(AnnouncementsFragment announcementsFragment);
}
