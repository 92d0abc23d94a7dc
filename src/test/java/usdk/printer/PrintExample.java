/*
 * Builds a sample receipt with every kind of line and prints it page by page into a UPrinter. It
 * then saves each recorded BMP under target/example and prints every call.
 */
package usdk.printer;

import android.text.Layout;

import com.usdk.apiservice.aidl.printer.UPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import usdk.printer.line.BarCodeLine;
import usdk.printer.line.ImageLine;
import usdk.printer.line.Line;
import usdk.printer.line.QrCodeLine;
import usdk.printer.line.TextFormat;
import usdk.printer.line.TextLine;
import usdk.printer.line.TwoColumnLine;
import usdk.printer.page.DivisionLine;
import usdk.printer.page.Page;

/**
 * Prints a receipt to the UPrinter stand-in: mvn -B test -Dtest=PrintExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExample {

    @Test
    public void print() throws Exception {
        TextFormat title = new TextFormat(32, 4, Layout.Alignment.ALIGN_CENTER);
        TextFormat item = new TextFormat(24, 4, Layout.Alignment.ALIGN_NORMAL);
        TextFormat price = new TextFormat(24, 4, Layout.Alignment.ALIGN_OPPOSITE);
        // The image line carries a ready DivisionLine bitmap, and the bar code and QR code lines
        // sit between text lines, so paginate yields several kinds of page.
        List<Line> lines = Arrays.asList(
                new TextLine("CORNER CAFE", title),
                new DivisionLine(),
                new TwoColumnLine("Coffee x2", "$5.00", item, price),
                new TwoColumnLine("Chocolate cake with cream and fresh berries", "$123.00", item, price),
                new ImageLine(0, 1, new DivisionLine(12).generateBmpImage()),
                new BarCodeLine(1, 2, 64, "1234567890"),
                new QrCodeLine(1, 200, 1, "https://example.com/receipt/42"),
                new TextLine("Thank you", title));

        UPrinter printer = new UPrinter();
        for (Page page : Page.paginate(printer, lines)) {
            // blockingGet waits for prepare to finish before push, so pages reach the printer one
            // at a time in the order paginate gives.
            page.prepare().blockingGet().push();
        }

        File folder = new File("target/example");
        folder.mkdirs();
        int image = 0;
        // Only addBmpImage calls end in a byte array. Putting the saved file in its place makes
        // Arrays.toString print a path instead of an array reference.
        for (Object[] call : printer.calls) {
            Object last = call[call.length - 1];
            if (last instanceof byte[]) {
                // The counter is raised before use, so files are numbered from page-1.
                File file = new File(folder, "page-" + ++image + ".bmp");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write((byte[]) last);
                }
                call[call.length - 1] = file;
            }
            System.out.println(Arrays.toString(call));
        }
    }
}
