package usdk.printer.line;

/**
 * One line of a receipt. Page.paginate gives image, bar code and QR code lines pages of their own
 * and groups the others, which are vector lines, into vector pages.
 */
public abstract class Line {
}
