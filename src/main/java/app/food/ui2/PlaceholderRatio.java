/*
 * Wraps a single float ratio as a value type whose equality and hash use the float's bit pattern.
 */
package app.food.ui2;

public final class PlaceholderRatio {

    public final float ratio;

    public PlaceholderRatio(float ratio) {

        this.ratio = ratio;
    }

    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        return (obj instanceof PlaceholderRatio)
                && Float.compare(ratio, ((PlaceholderRatio) obj).ratio) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(ratio);
    }

    public final String toString() {
        return "PlaceholderRatio(ratio=" + ratio + ")";
    }
}
