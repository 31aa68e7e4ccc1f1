/*
 * Declares one method that receives an ErrorView to be injected.
 */
package com.ralvalor.linguistica.member.ui.components;

public interface ErrorView_GeneratedInjector {
  void injectErrorView(ErrorView errorView);
}
