/*
 * Declares the entry point through which a RoomListAllFragment receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomListAllFragment_GeneratedInjector {
  void injectRoomListAllFragment(RoomListAllFragment roomListAllFragment);
}
