/*
 * Holds the alignment, width, height and text of a bar code, which its page passes unchanged to
 * the printer's addBarCode.
 */
package usdk.printer.line;

public class BarCodeLine extends Line {
    public int align;
    public int width;
    public int height;
    public String code;

    public BarCodeLine(int align, int width, int height, String code) {
        this.align = align;
        this.width = width;
        this.height = height;
        this.code = code;
    }
}
