/*
 * Declares one method that receives an EpisodeFragment to be injected.
 */
package com.ralvalor.linguistica.member.ui.episode;

public interface EpisodeFragment_GeneratedInjector {
  void injectEpisodeFragment(EpisodeFragment episodeFragment);
}
