// Stands in for a page of the device's PDF renderer (android.graphics.pdf.PdfRenderer.Page) under Robolectric: its size as the document gives it (ShadowPdfRenderer), drawn as a plain white sheet.
package stubs.robolectric;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private int index, width, height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        int[] size = ((ShadowPdfRenderer) Shadow.extract(renderer)).size(index);
        this.index = index;
        this.width = size[0];
        this.height = size[1];
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    /** The page's sheet, white, over the clip given (else the whole bitmap). */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        // Ignores transform and renderMode and draws none of the page's content, unlike
        // PdfRenderer, which renders the page itself through the given matrix.
        Canvas canvas = new Canvas(destination);
        if (destClip != null) canvas.clipRect(destClip);
        canvas.drawColor(Color.WHITE);
    }

    @Implementation
    protected void close() {
    }
}
