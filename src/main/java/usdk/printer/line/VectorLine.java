/*
 * Each vector line decides from its own fields whether it is empty.
 */
package usdk.printer.line;

/**
 * A line that a VectorPage draws into its bitmap.
 */
public abstract class VectorLine extends Line {
    public abstract boolean isEmpty();
}
