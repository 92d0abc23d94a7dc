/*
 * Base for printable pages and the splitter that turns a flat list of lines into them. paginate
 * gives each image, bar-code and QR-code line a page of its own and packs the runs of other lines
 * between them into vector pages of at most PAGE_SIZE lines, keeping input order. prepare has to
 * complete before push, since a vector page built from lines has no bytes until then.
 */
package usdk.printer.page;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.UPrinter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import usdk.printer.line.BarCodeLine;
import usdk.printer.line.ImageLine;
import usdk.printer.line.Line;
import usdk.printer.line.QrCodeLine;
import usdk.printer.line.VectorLine;

public abstract class Page {
    /**
     * paginate numbers bar-code and QR-code pages 1, 2, 3 in order; image and vector pages it
     * builds stay 0.
     */
    public int index;
    protected UPrinter printer;

    public Page(UPrinter printer) {
        this.printer = printer;
    }

    /**
     * Prepare the page before pushing; subclasses may generate bytes here
     */
    public Single<? extends Page> prepare() {
        return Single.just(this);
    }

    public abstract void push() throws RemoteException;

    public static int PAGE_SIZE = 100;

    public static List<Page> paginate(UPrinter printer, List<Line> lines) {

        List<Page> pages = new ArrayList<>();

        int currentIndex = 0;
        VectorPage currentPage = new VectorPage(printer);

        // With PAGE_SIZE 100, 250 text lines in a row give vector pages of 100, 100 and 50 lines.
        for (Line line : lines) {
            if (line instanceof ImageLine) {
                addVectorPage(pages, currentPage);

                ImagePage page = new ImagePage(printer, (ImageLine) line);
                pages.add(page);
                currentPage = new VectorPage(printer);
            } else if (line instanceof BarCodeLine) {
                addVectorPage(pages, currentPage);

                currentIndex++;
                BarCodePage page = new BarCodePage(printer, currentIndex, (BarCodeLine) line);
                pages.add(page);
                currentPage = new VectorPage(printer);
            } else if (line instanceof QrCodeLine) {
                addVectorPage(pages, currentPage);

                currentIndex++;
                QrCodePage page = new QrCodePage(printer, currentIndex, (QrCodeLine) line);
                pages.add(page);
                currentPage = new VectorPage(printer);
            } else {
                // Every other line must be a VectorLine, or the cast throws ClassCastException.
                if (currentPage.lines.size() >= PAGE_SIZE) {
                    addVectorPage(pages, currentPage);

                    currentPage = new VectorPage(printer);
                    currentPage.lines.add((VectorLine) line);
                } else {
                    currentPage.lines.add((VectorLine) line);
                }
            }
        }

        addVectorPage(pages, currentPage);

        return pages;
    }

    private static void addVectorPage(List<Page> pages, VectorPage page) {
        // Special lines at the start or back to back, and an empty input, add no blank vector
        // page.
        if (page.lines.size() > 0)
            pages.add(page);
    }
}
