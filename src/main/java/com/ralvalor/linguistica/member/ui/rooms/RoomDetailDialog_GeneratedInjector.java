/*
 * Declares the single method a component uses to inject a RoomDetailDialog.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomDetailDialog_GeneratedInjector {
  void injectRoomDetailDialog(RoomDetailDialog roomDetailDialog);
}
