/*
 * Declares the single method a component uses to inject a RoomConditionDialog.
 */
package com.ralvalor.linguistica.member.ui.rooms;

public interface RoomConditionDialog_GeneratedInjector {
  void injectRoomConditionDialog(RoomConditionDialog roomConditionDialog);
}
