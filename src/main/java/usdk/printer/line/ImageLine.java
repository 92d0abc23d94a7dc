/*
 * Holds ready BMP bytes with an offset and factor, which its page hands unchanged to addBmpImage.
 */
package usdk.printer.line;

public class ImageLine extends Line {
    public int offset;
    public int factor;
    public byte[] bmpBytes;

    public ImageLine(int offset, int factor, byte[] bmpBytes) {
        this.offset = offset;
        this.factor = factor;
        this.bmpBytes = bmpBytes;
    }
}
