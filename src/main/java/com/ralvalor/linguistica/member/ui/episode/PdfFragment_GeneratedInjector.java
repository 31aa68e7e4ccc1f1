/*
 * Declares one method that receives a PdfFragment to be injected.
 */
package com.ralvalor.linguistica.member.ui.episode;

public interface PdfFragment_GeneratedInjector {
  void injectPdfFragment(PdfFragment pdfFragment);
}
