/*
 * Holds four immutable integer insets and compares them by value. Equality and hashing both use
 * all four fields, so equal instances always hash the same.
 */
package app.layout;

/**
 * Left, top, right and bottom inset values.
 */
public final class Insets {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits. Any non-Insets object, including null, is unequal.
        if (this == o) {
            return true;
        } else if (o instanceof Insets) {
            if (left != ((Insets) o).left) {
                return false;
            } else if (top != ((Insets) o).top) {
                return false;
            } else if (right != ((Insets) o).right) {
                return false;
            } else return bottom == ((Insets) o).bottom;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        // Polynomial hash with base 31 over left, top, right, bottom, in that order. For example,
        // (1,2,3,4) gives ((31+2)*31+3)*31+4 = 31810.
        return ((((left * 31) + top) * 31) + right) * 31 + bottom;
    }

    @Override
    public String toString() {

        // The output starts with the label "InsetsValues", not the class name.
        return "InsetsValues(" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ')';
    }
}
