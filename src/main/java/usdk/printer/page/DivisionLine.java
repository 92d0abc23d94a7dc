/*
 * Horizontal black rule used as a vector line: it fills the paper width with a bar thickness
 * pixels tall, centred in a band height pixels tall, and can render itself to BMP bytes.
 */
package usdk.printer.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;

import java.io.IOException;

import usdk.printer.Bmp;
import usdk.printer.VectorPrinting;
import usdk.printer.line.VectorLine;

public class DivisionLine extends VectorLine {
    public int thickness = 2;
    /**
     * This is computed at field initialisation from the default thickness, so it starts at 8. The
     * one-argument constructor computes it again from the thickness it is given.
     */
    public int height = thickness + 6;

    public DivisionLine(int thickness) {
        this.thickness = thickness;
        this.height = thickness + 6;
    }

    public DivisionLine(int thickness, int height) {
        this.thickness = thickness;
        this.height = height;
    }

    /**
     * Keeps the defaults, a 2-pixel bar in an 8-pixel band.
     */
    public DivisionLine() {
    }

    @Override
    public boolean isEmpty() {
        // Never empty, so a rule always counts as content although it carries no text.
        return false;
    }

    public byte[] generateBmpImage() throws IOException {
        Bitmap bitmap = createBitmap();
        try {
            return new Bmp(bitmap).toBytes();
        } finally {
            // Recycled in finally so the bitmap's memory is released even when encoding throws.
            VectorPrinting.recycleBitmap(bitmap);
        }
    }

    private Bitmap createBitmap() {
        Canvas canvas = new Canvas();
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);
        Bitmap bitmap = Bitmap.createBitmap(VectorPrinting.getPaperWidth(), height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Centres the bar: with thickness 2 and height 8, top is 3 and the bar covers rows 3 and
        // 4.
        int top = (height - thickness) / 2;
        Rect rect = new Rect(0, top, VectorPrinting.getPaperWidth(), top + thickness);
        canvas.drawRect(rect, paint);
        return bitmap;
    }
}
