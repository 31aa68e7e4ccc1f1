/*
 * Declares the entry point through which a RoomEditDialog receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomEditDialog_GeneratedInjector {
  void injectRoomEditDialog(RoomEditDialog roomEditDialog);
}
