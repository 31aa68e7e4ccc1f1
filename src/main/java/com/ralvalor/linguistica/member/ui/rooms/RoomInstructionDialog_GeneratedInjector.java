/*
 * Declares the entry point through which a RoomInstructionDialog receives its injected members.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomInstructionDialog_GeneratedInjector {
  void injectRoomInstructionDialog(RoomInstructionDialog roomInstructionDialog);
}
