/*
 * Pairs an image aspect ratio with a placeholder ratio and offers three preset formats. Equality
 * and hashing both work on the float bit patterns of the two fields, so equal objects always hash
 * alike.
 */
package app.food.ui2;

public final class CardImageFormat {

    public static final Companion Companion = new Companion();

    public static final CardImageFormat SQUARE;

    public static final CardImageFormat STANDARD;

    public static final CardImageFormat WIDE;

    static {
        SQUARE = new CardImageFormat(1.0f, 0.5f);
        // The cast applies to 1 before the division, so the result is 0.33333334f rather than the
        // integer quotient 0.
        STANDARD = new CardImageFormat(1.3333334f, (float) 1 / 3);
        WIDE = new CardImageFormat(1.7777778f, (float) 1 / 3);
    }

    public final float aspectRatio;

    public final float placeholderRatio;

    public CardImageFormat(float aspectRatio, float placeholderRatio) {

        this.aspectRatio = aspectRatio;
        this.placeholderRatio = placeholderRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardImageFormat)) {
            return false;
        }
        CardImageFormat cardImageFormat = (CardImageFormat) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches floatToIntBits in hashCode.
        return Float.compare(aspectRatio, cardImageFormat.aspectRatio) == 0
                && Float.compare(placeholderRatio, cardImageFormat.placeholderRatio) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(placeholderRatio) + Float.floatToIntBits(aspectRatio) * 31;
    }

    @Override
    public final String toString() {
        // The placeholder ratio prints wrapped as PlaceholderRatio(ratio=...), the same text that
        // class's toString gives.
        return "CardImageFormat(aspectRatio=" + aspectRatio + ", placeholderRatio=" + ("PlaceholderRatio(ratio=" + placeholderRatio + ")") + ")";
    }

    public static final class Companion {}
}
