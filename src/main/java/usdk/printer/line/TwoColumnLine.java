/*
 * Holds two texts and their own formats for one vector line. It counts as empty only when both
 * texts are null or empty, so a line with just a price is not empty.
 */
package usdk.printer.line;

import android.text.TextUtils;

/**
 * A left and a right text, such as an item and its price.
 */
public class TwoColumnLine extends VectorLine {
    public String left;
    public String right;
    public TextFormat leftFormat;
    public TextFormat rightFormat;

    public TwoColumnLine(String left, String right, TextFormat leftFormat, TextFormat rightFormat) {
        this.left = left;
        this.right = right;
        this.leftFormat = leftFormat;
        this.rightFormat = rightFormat;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(left) && TextUtils.isEmpty(right);
    }
}
