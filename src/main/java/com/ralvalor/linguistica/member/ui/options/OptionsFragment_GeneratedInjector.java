/*
 * Declares the single entry point through which an OptionsFragment receives its fields.
 */
package com.ralvalor.linguistica.member.ui.options;

public interface OptionsFragment_GeneratedInjector {
  void injectOptionsFragment(OptionsFragment optionsFragment);
}
