/*
 * Immutable value holding four integer edges, with ZERO as the shared all-zero instance. equals
 * compares all four fields, and hashCode combines them the same way, so instances with equal edges
 * behave as the same map key.
 */
package layout;

public final class ViewDimensions {

    public static final ViewDimensions ZERO = new ViewDimensions(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewDimensions)) {
            return false;
        }
        ViewDimensions viewDimensions = (ViewDimensions) obj;
        return this.left == viewDimensions.left && this.top == viewDimensions.top && this.right == viewDimensions.right && this.bottom == viewDimensions.bottom;
    }

    public final int hashCode() {
        // Folds the fields in order with multiplier 31; for (1, 2, 3, 4) this gives
        // ((1*31+2)*31+3)*31+4 = 31810. Large values wrap silently on int overflow.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ViewDimensions(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append(")");
        return sb.toString();
    }

    public ViewDimensions(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
