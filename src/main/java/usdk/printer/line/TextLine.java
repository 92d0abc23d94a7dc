/*
 * Holds one text and its format; isEmpty is true when the text is null or has no characters.
 */
package usdk.printer.line;

import android.text.TextUtils;

public class TextLine extends VectorLine {
    public String text;
    public TextFormat format;

    public TextLine(String text, TextFormat format) {
        this.text = text;
        this.format = format;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
