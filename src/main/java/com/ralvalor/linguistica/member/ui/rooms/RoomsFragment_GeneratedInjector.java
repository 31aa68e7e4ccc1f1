/*
 * Declares the entry point through which a RoomsFragment receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomsFragment_GeneratedInjector {
  void injectRoomsFragment(RoomsFragment roomsFragment);
}
