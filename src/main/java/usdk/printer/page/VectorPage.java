/*
 * Renders a run of text, two-column and division lines into one paper-wide bitmap and prints it as
 * a single image. prepare measures every line into a list of containers, sums their heights, draws
 * them top to bottom, encodes the bitmap to BMP bytes on the computation scheduler and stores them
 * in bmpBytes; push then sends those bytes. A page built straight from bytes has no lines and
 * skips rendering.
 */
package usdk.printer.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.usdk.apiservice.aidl.printer.UPrinter;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

import usdk.printer.Bmp;
import usdk.printer.VectorPrinting;
import usdk.printer.line.Line;
import usdk.printer.line.TextLine;
import usdk.printer.line.TwoColumnLine;
import usdk.printer.line.VectorLine;

public class VectorPage extends Page {
    public List<VectorLine> lines;
    /**
     * Null for a page built from lines until prepare has emitted, so push must wait for it.
     */
    public byte[] bmpBytes;

    public VectorPage(UPrinter printer) {
        super(printer);
        this.lines = new ArrayList<>();
    }

    public VectorPage(UPrinter printer, int index, List<VectorLine> lines) {
        super(printer);
        this.index = index;
        this.lines = lines;
    }


    public VectorPage(UPrinter printer, int index, byte[] bmpBytes) {
        super(printer);
        this.index = index;
        this.bmpBytes = bmpBytes;
    }

    public VectorPage(UPrinter printer, List<VectorLine> lines) {
        super(printer);
        this.lines = lines;
    }

    /**
     * Two passes: the first builds containers and the total height, the second draws each
     * container and then translates the canvas by its x and y, placing the origin where the next
     * item starts.
     */
    private Bitmap createBitmap() {
        long start = Calendar.getInstance().getTimeInMillis();

        //Maintain pairs {Layout, x, y} for calculating
        List<Container> containers = new ArrayList<>();
        // Height must come out positive, since Bitmap.createBitmap throws IllegalArgumentException
        // on a zero or negative size; paginate never passes an empty page.
        int height = 0;
        {
            int lastLineSpace = 0;
            // Lines of any other type are skipped and add no height.
            for (Line mLine : lines) {
                if (mLine instanceof TextLine) {
                    TextLine line = (TextLine) mLine;
                    lastLineSpace = line.format.lineSpace;
                    height += addSingleLine(containers, line, lastLineSpace);

                } else if (mLine instanceof TwoColumnLine) {
                    TwoColumnLine line = (TwoColumnLine) mLine;
                    lastLineSpace = Math.max(line.leftFormat.lineSpace, line.rightFormat.lineSpace);
                    height += addTwoColumnLine(containers, line, lastLineSpace);
                } else if (mLine instanceof DivisionLine) {
                    height += addSeparator(containers, (DivisionLine) mLine);

                }
            }

            Canvas canvas = new Canvas();
            // Subtracts lastLineSpace, the spacing of the most recent text or two-column line, so
            // no gap is left below it; a separator does not change that value.
            Bitmap bitmap = Bitmap.createBitmap(VectorPrinting.getPaperWidth(), height - lastLineSpace, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            /*
             * Rectangle for drawing
             */
            TextPaint rectPaint = new TextPaint();
            rectPaint.setAntiAlias(false);
            rectPaint.setColor(Color.BLACK);

            for (Container container : containers) {

                // A container holds either a layout or a rectangle with the other left null, so a
                // null layout means a separator bar.
                if (container.layout != null) {
                    container.layout.draw(canvas);
                } else {
                    canvas.drawRect(container.rect, rectPaint);
                }

                canvas.translate(container.x, container.y);
            }

            Timber.d("Bulk Printer: Create bitmap [" + (Calendar.getInstance().getTimeInMillis() - start) + "]");

            return bitmap;
        }
    }

    private int addTwoColumnLine(List<Container> containers, TwoColumnLine line, int lineSpace) {
        TextPaint leftPaint = VectorPrinting.createTextPaint(line.leftFormat);
        StaticLayout leftLayout = VectorPrinting.buildStaticLayout(line.left, line.leftFormat, VectorPrinting.getPaperWidth(), leftPaint);
        int leftWidth = (int) leftLayout.getLineWidth(leftLayout.getLineCount() - 1);

        TextPaint rightPaint = VectorPrinting.createTextPaint(line.rightFormat);

        // Room left for the right text after the left's last line plus a gap of leftFormat.size
        // pixels, e.g. paper 384, last-line width 200 and size 24 give 160.
        int rightCanvasWidth = VectorPrinting.getPaperWidth() - leftWidth - line.leftFormat.size;
        StaticLayout rightLayout = null;
        if (rightCanvasWidth > 0) {
            rightLayout = VectorPrinting.buildStaticLayout(line.right, line.rightFormat, rightCanvasWidth, rightPaint);
        }

        int x = 0,      //horizontal margin
                y,      //top margin
                height; //total height of two lines

        // The short-circuit keeps the null rightLayout from being read when there is no room; the
        // right text shares the row only if it fits in one line, otherwise it is laid out at full
        // width beneath the left text.
        if (rightCanvasWidth > 0 && rightLayout.getLineCount() <= 1) {
            // Continuing the example, x is 224, and y is the top of the left text's last line.
            x = leftWidth + line.leftFormat.size;
            y = leftLayout.getLineTop(leftLayout.getLineCount() - 1);

            int remainingHeight = 0;
            // A larger rightFormat.size grows the row by the difference, e.g. sizes 24 and 32 add
            // 8 pixels.
            if (line.rightFormat.size > line.leftFormat.size) {
                remainingHeight = line.rightFormat.size - line.leftFormat.size;
            }
            height = leftLayout.getHeight() + remainingHeight + lineSpace;
        } else {
            rightLayout = VectorPrinting.buildStaticLayout(line.right, line.rightFormat, VectorPrinting.getPaperWidth(), rightPaint);
            height = leftLayout.getHeight() + rightLayout.getHeight() + 2 * lineSpace;
            y = leftLayout.getHeight() + lineSpace;
        }

        // The left container's move takes the origin to where the right text is drawn; the right
        // container's move undoes x and steps down past the right text and the line space.
        containers.add(new Container(leftLayout, x, y));
        containers.add(new Container(rightLayout, -x, rightLayout.getHeight() + lineSpace));
        return height;
    }

    private int addSingleLine(List<Container> containers, TextLine line, int lineSpace) {
        TextPaint paint = VectorPrinting.createTextPaint(line.format);
        StaticLayout textLayout = VectorPrinting.buildStaticLayout(line.text, line.format, VectorPrinting.getPaperWidth(), paint);
        // Layout height plus spacing is both the origin's step and this line's share of the bitmap
        // height.
        int height = textLayout.getHeight() + lineSpace;

        containers.add(new Container(textLayout, 0, height));
        return height;
    }

    private int addSeparator(List<Container> containers, DivisionLine line) {
        Rect rect = new Rect(0, 0, VectorPrinting.getPaperWidth(), line.thickness);
        // The bar sits at the top of its band and the origin moves down the full line.height, e.g.
        // thickness 2 in an 8-pixel band leaves 6 blank pixels below.
        containers.add(new Container(rect, 0, line.height));

        return line.height;
    }

    private Single<VectorPage> generateBmpBytes() {
        // fromCallable defers the work until subscription, and subscribeOn moves drawing and
        // encoding onto the computation scheduler.
        return Single.fromCallable(() -> {
            long start = Calendar.getInstance().getTimeInMillis();
            Bitmap bitmap = this.createBitmap();
            try {
                bmpBytes = new Bmp(bitmap).toBytes();
            } finally {
                VectorPrinting.recycleBitmap(bitmap);
            }
            Timber.d("Bulk Printer: Generate page bytes[" + (Calendar.getInstance().getTimeInMillis() - start) + "]");
            return this;
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Single<VectorPage> prepare() {
        // A page made from bytes has no lines and keeps the bytes it was given.
        if (lines == null)
            return Single.just(this);
        return generateBmpBytes();
    }

    @Override
    public void push() throws RemoteException {
        printer.addBmpImage(0, 1, this.bmpBytes);
    }

    /**
     * Pairs a drawable with the canvas translation applied after drawing it; x and y are relative
     * moves, not absolute positions.
     */
    static class Container {
        public Rect rect;
        public StaticLayout layout;
        public int x;
        public int y;

        public Container(Rect rect, int x, int y) {
            this.rect = rect;
            this.x = x;
            this.y = y;
        }

        Container(StaticLayout layout, int x, int y) {
            this.layout = layout;
            this.x = x;
            this.y = y;
        }
    }
}
