/*
 * Declares injectMainActivity; ActivityC implements it, so an activity component can inject
 * MainActivity.
 */
package com.ralvalor.linguistica.member;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
