// Stands in for the device's PDF renderer (android.graphics.pdf.PdfRenderer) under Robolectric: reads the page count and each page's size from the document's own structure; its pages draw as plain white sheets (ShadowPdfRendererPage).
package stubs.robolectric;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern CATALOG = Pattern.compile("/Type\\s*/Catalog\\b");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final String NUMBER = "([-+]?[\\d.]+)\\s*";
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*" + NUMBER + NUMBER + NUMBER + NUMBER + "\\]");
    /** US Letter, for a page whose tree gives no /MediaBox. */
    private static final int[] LETTER = {612, 792};

    @RealObject
    private PdfRenderer realObject;
    /** Each page's width and height in points, in the page tree's order. */
    private final List<int[]> sizes = new ArrayList<>();
    private int pageCount;
    private boolean closed;

    /** Reads the document: the catalog's page tree gives the page count (its /Count) and each page's /MediaBox, its own or inherited. */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        for (Matcher m = OBJECT.matcher(text); m.find(); ) objects.put(m.group(1), m.group(2));
        String root = null;
        for (String o : objects.values()) {
            Matcher pages = PAGES.matcher(o);
            if (CATALOG.matcher(o).find() && pages.find()) root = pages.group(1);
        }
        Matcher count = COUNT.matcher(root == null ? "" : objects.getOrDefault(root, ""));
        // Only uncompressed objects are scanned, and the page count comes from the root's /Count,
        // so a document whose page tree sits in compressed object streams throws here, though
        // Android's renderer opens it.
        if (!text.startsWith("%PDF-") || !count.find()) throw new IOException("not a PDF document");
        pageCount = Integer.parseInt(count.group(1));
        collect(objects, root, LETTER);
    }

    private void collect(Map<String, String> objects, String id, int[] inherited) {
        String node = objects.getOrDefault(id, "");
        Matcher box = MEDIA_BOX.matcher(node);
        int[] size = box.find() ? new int[] {
                (int) Math.abs(Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                (int) Math.abs(Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))} : inherited;
        Matcher kids = KIDS.matcher(node);
        if (!kids.find()) {
            sizes.add(size);
            return;
        }
        for (Matcher kid = REF.matcher(kids.group(1)); kid.find(); ) collect(objects, kid.group(1), size);
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (closed) throw new IllegalStateException("Already closed");
        // Any number of pages may be open at once here, while Android throws when a page is opened
        // before the last one is closed.
        if (index < 0 || index >= pageCount) throw new IllegalArgumentException("Invalid page index");
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realObject), ClassParameter.from(int.class, index));
    }

    /** The page's width and height in points (a page the tree doesn't reach takes US Letter). */
    int[] size(int index) {
        return index < sizes.size() ? sizes.get(index) : LETTER;
    }

    @Implementation
    protected void close() {
        // The descriptor is left open here, while Android's close also closes it.
        closed = true;
    }
}
