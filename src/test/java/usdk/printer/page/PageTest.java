/*
 * Tests of Page.paginate and the kinds of page. They check the calls a UPrinter records and, for
 * vector pages, the BMP that the BmpTest helpers read back.
 */
package usdk.printer.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.Layout;

import com.usdk.apiservice.aidl.printer.UPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import usdk.printer.BmpTest;
import usdk.printer.line.BarCodeLine;
import usdk.printer.line.ImageLine;
import usdk.printer.line.Line;
import usdk.printer.line.QrCodeLine;
import usdk.printer.line.TextFormat;
import usdk.printer.line.TextLine;
import usdk.printer.line.TwoColumnLine;
import usdk.printer.line.VectorLine;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list of calls.
     */
    private final UPrinter printer = new UPrinter();
    private final TextFormat format = new TextFormat(24, 4, Layout.Alignment.ALIGN_NORMAL);

    @Test
    public void paginateGivesImageAndCodeLinesPagesOfTheirOwn() {
        List<Page> pages = Page.paginate(printer, Arrays.asList(
                new TextLine("a", format),
                new ImageLine(0, 1, new byte[0]),
                new BarCodeLine(1, 2, 64, "123"),
                new QrCodeLine(1, 200, 1, "456"),
                new TextLine("b", format)));

        Class<?>[] types = {VectorPage.class, ImagePage.class, BarCodePage.class, QrCodePage.class, VectorPage.class};
        // Both text pages get index 0, while the image, bar code and QR pages that follow one
        // another get 0, 1 and 2.
        int[] indexes = {0, 0, 1, 2, 0};
        assertEquals(types.length, pages.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], pages.get(i).getClass());
            assertEquals(indexes[i], pages.get(i).index);
        }
    }

    @Test
    public void paginateSplitsVectorLinesIntoPagesOfPageSize() {
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < 250; i++)
            lines.add(new DivisionLine());

        // With 250 vector lines the expected split is 100, 100 and 50, so a vector page takes at
        // most 100 lines.
        List<Page> pages = Page.paginate(printer, lines);

        assertEquals(3, pages.size());
        assertEquals(100, ((VectorPage) pages.get(0)).lines.size());
        assertEquals(100, ((VectorPage) pages.get(1)).lines.size());
        assertEquals(50, ((VectorPage) pages.get(2)).lines.size());
    }

    @Test
    public void pagesPushTheirLinesToThePrinter() throws Exception {
        byte[] image = {1, 2};
        for (Page page : Page.paginate(printer, Arrays.asList(
                new ImageLine(8, 2, image),
                new BarCodeLine(1, 2, 64, "123"),
                new QrCodeLine(0, 200, 3, "456"))))
            page.push();
        // This VectorPage is given ready BMP bytes; once prepared, it pushes them as addBmpImage
        // with offset 0 and factor 1.
        new VectorPage(printer, 0, image).prepare().blockingGet().push();

        // The three pages above push without prepare, and each of the four pages makes exactly one
        // printer call.
        assertEquals(4, printer.calls.size());
        assertArrayEquals(new Object[]{"addBmpImage", 8, 2, image}, printer.calls.get(0));
        assertArrayEquals(new Object[]{"addBarCode", 1, 2, 64, "123"}, printer.calls.get(1));
        assertArrayEquals(new Object[]{"addQrCode", 0, 200, 3, "456"}, printer.calls.get(2));
        assertArrayEquals(new Object[]{"addBmpImage", 0, 1, image}, printer.calls.get(3));
    }

    @Test
    public void vectorPageDrawsItsLinesAsOneBmp() throws Exception {
        Page page = Page.paginate(printer, Arrays.asList(new TextLine("TOTAL", format), new DivisionLine())).get(0);

        page.prepare().blockingGet().push();

        Object[] call = printer.calls.get(0);
        // A vector page prints all its lines as a single addBmpImage at offset 0 and factor 1.
        assertEquals(Arrays.asList("addBmpImage", 0, 1), Arrays.asList(call).subList(0, 3));
        byte[] bmp = (byte[]) call[3];
        int height = BmpTest.height(bmp);
        assertEquals(384, BmpTest.width(bmp));
        // The text must leave ink above the DivisionLine's 8 rows, which end the bitmap because no
        // spacing follows the last line.
        assertTrue(inkRows(bmp, 0, height - 8) > 0);
        // The separator's bar: the top 2 of its 8 rows.
        assertEquals(2, inkRows(bmp, height - 8, height));
    }

    @Test
    public void twoColumnLinePutsARightTextThatDoesNotFitBelow() throws Exception {
        // One line of Coffee sets the unit height. A right text too long to sit beside it moves
        // below and wraps, which makes the page taller than two such lines.
        int single = pageHeight(new TextLine("Coffee", format));

        assertTrue(pageHeight(new TwoColumnLine("Coffee", "Freshly ground dark roast from our own hills", format, format)) > 2 * single);
    }

    @Test
    public void pageHeightCountsEverySpacingButTheLast() throws Exception {
        int single = pageHeight(new TextLine("Thank you", format));

        // The two-column line and the text line are each one line high, and spacing comes only
        // between them, so the height is 2 * single + 4; single itself has no trailing spacing.
        assertEquals(2 * single + format.lineSpace,
                pageHeight(new TwoColumnLine("Coffee", "$5.00", format, format), new TextLine("Thank you", format)));
    }

    @Test
    public void vectorPageWithNoLinesFailsInPrepare() {
        try {
            // The expected IllegalArgumentException is caught by its type, so it must reach this
            // point unwrapped.
            new VectorPage(printer).prepare().blockingGet();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private int pageHeight(VectorLine... lines) throws Exception {
        VectorPage page = new VectorPage(printer, Arrays.asList(lines));
        return BmpTest.height(page.prepare().blockingGet().bmpBytes);
    }

    /**
     * Counts the rows in [from, to), counted from the top, that hold at least one black pixel.
     */
    private static int inkRows(byte[] bmp, int from, int to) {
        int rows = 0;
        for (int y = from; y < to; y++) {
            for (int x = 0; x < BmpTest.width(bmp); x++) {
                if (BmpTest.black(bmp, x, y)) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }
}
