/*
 * Declares the one method used to fill a TooltipDialog's fields.
 */
package com.ralvalor.linguistica.member.ui.options;

public interface TooltipDialog_GeneratedInjector {
  void injectTooltipDialog(TooltipDialog tooltipDialog);
}
