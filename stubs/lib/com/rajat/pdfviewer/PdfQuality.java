// Stand-in for the rajat PDF viewer's PdfQuality (the served Pdf-Viewer 2.1.1 no longer has it): the render scale of a page.
package com.rajat.pdfviewer;

public enum PdfQuality {
    FAST(1), NORMAL(2), ENHANCED(3);

    final int ratio;

    PdfQuality(int ratio) {
        this.ratio = ratio;
    }
}
