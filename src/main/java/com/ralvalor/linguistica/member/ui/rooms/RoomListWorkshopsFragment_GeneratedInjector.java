/*
 * Declares the entry point through which a RoomListWorkshopsFragment receives its injected
 * members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomListWorkshopsFragment_GeneratedInjector {
  void injectRoomListWorkshopsFragment(RoomListWorkshopsFragment roomListWorkshopsFragment);
}
