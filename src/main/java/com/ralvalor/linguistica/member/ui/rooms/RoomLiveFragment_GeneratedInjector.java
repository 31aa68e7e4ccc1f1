/*
 * Declares the entry point through which a RoomLiveFragment receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomLiveFragment_GeneratedInjector {
  void injectRoomLiveFragment(RoomLiveFragment roomLiveFragment);
}
