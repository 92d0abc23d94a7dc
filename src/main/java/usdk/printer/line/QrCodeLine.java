/*
 * Holds the alignment, height, error correction level and text of a QR code, passed unchanged to
 * addQrCode.
 */
package usdk.printer.line;

public class QrCodeLine extends Line {
    public int align;
    public int height;
    public int ecLevel;
    public String code;

    public QrCodeLine(int align, int height, int ecLevel, String code) {
        this.align = align;
        this.height = height;
        this.ecLevel = ecLevel;
        this.code = code;
    }
}
