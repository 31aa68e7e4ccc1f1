// Stand-in for the rajat PDF viewer's PdfRendererView (the served Pdf-Viewer 2.1.1 has no initWithPath): renders each page of a local PDF with Android's PdfRenderer into a scrolling column.
package com.rajat.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

public class PdfRendererView extends ScrollView {
    private final LinearLayout pages;

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    /** Shows the PDF at the given file path, each page rendered at the quality's scale of the view's width. */
    public void initWithPath(String path, PdfQuality quality) {
        // This stub renders every page at once on the calling thread and only logs a failure. The
        // library's view renders pages in a scrolling list as they are needed.
        pages.removeAllViews();
        int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels) * quality.ratio / 2;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("PdfRendererView", "Cannot show " + path, e);
        }
    }

}
