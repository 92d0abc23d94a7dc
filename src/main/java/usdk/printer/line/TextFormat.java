/*
 * Size, line spacing and alignment for text; VectorPrinting sizes its TextPaint from size and
 * passes align to the StaticLayout.
 */
package usdk.printer.line;

import android.text.Layout;

public class TextFormat {
    /**
     * Text size in dots; VectorPage also leaves it as the gap before a right column.
     */
    public int size;
    /**
     * Dots left after a line.
     */
    public int lineSpace;
    public Layout.Alignment align;

    public TextFormat(int size, int lineSpace, Layout.Alignment align) {
        this.size = size;
        this.lineSpace = lineSpace;
        this.align = align;
    }
}
