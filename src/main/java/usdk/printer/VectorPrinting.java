/*
 * Shared drawing helpers: the 384-dot paper width, a black TextPaint sized from a TextFormat, and
 * a StaticLayout that wraps text to a given width with the format's alignment.
 */
package usdk.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.StaticLayout;
import android.text.TextPaint;

import usdk.printer.line.TextFormat;

public class VectorPrinting {
    /**
     * Dots across the 58 mm paper.
     */
    private static final int PAPER_WIDTH = 384;

    public static int getPaperWidth() {
        return PAPER_WIDTH;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public static TextPaint createTextPaint(TextFormat format) {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(format.size);
        return paint;
    }

    public static StaticLayout buildStaticLayout(CharSequence text, TextFormat format, int width, TextPaint paint) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(format.align)
                .build();
    }
}
