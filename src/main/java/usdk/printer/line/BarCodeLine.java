package usdk.printer.line;

public class BarCodeLine extends Line {
    public int align;
    public int with;
    public int height;
    public String code;

    public BarCodeLine(int align, int with, int height, String code) {
        this.align = align;
        this.with = with;
        this.height = height;
        this.code = code;
    }
}
