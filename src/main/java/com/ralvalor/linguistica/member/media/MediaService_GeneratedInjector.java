/*
 * Declares the single method that receives a MediaService so its fields can be injected.
 */
package com.ralvalor.linguistica.member.media;

public interface MediaService_GeneratedInjector {
  void injectMediaService(MediaService mediaService);
}
