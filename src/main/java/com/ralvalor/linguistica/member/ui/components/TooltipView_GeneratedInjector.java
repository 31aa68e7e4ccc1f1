/*
 * Declares one method that receives a TooltipView to be injected.
 */
package com.ralvalor.linguistica.member.ui.components;

public interface TooltipView_GeneratedInjector {
  void injectTooltipView(TooltipView tooltipView);
}
