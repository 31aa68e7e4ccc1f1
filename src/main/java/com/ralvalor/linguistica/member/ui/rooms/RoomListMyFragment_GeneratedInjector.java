package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomListMyFragment_GeneratedInjector {
  /**
   * Dagger-side entry point that fills the fragment's injected fields.
   */
  void injectRoomListMyFragment(RoomListMyFragment roomListMyFragment);
}
