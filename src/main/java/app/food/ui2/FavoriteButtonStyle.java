/*
 * Describes a favorite button as an icon drawable plus icon padding, with LARGE and SMALL presets.
 * Equality and hashing use both fields, and toString prints the padding with a .dp suffix.
 */
package app.food.ui2;

import com.enki.Enki750g.R;

public final class FavoriteButtonStyle {

    public static final Companion Companion = new Companion();

    /**
     * The constructor takes the padding first and the drawable second, so 9 is the padding. The
     * int widens to 9.0f.
     */
    public static final FavoriteButtonStyle LARGE = new FavoriteButtonStyle(9, R.drawable.ic_favorite_big);
    public static final FavoriteButtonStyle SMALL = new FavoriteButtonStyle(7, R.drawable.ic_favorite_small);

    public final int iconResId;

    public final float iconPadding;

    public FavoriteButtonStyle(float iconPadding, int iconResId) {
        this.iconResId = iconResId;
        this.iconPadding = iconPadding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteButtonStyle)) {
            return false;
        }
        FavoriteButtonStyle favoriteButtonStyle = (FavoriteButtonStyle) obj;
        return iconResId == favoriteButtonStyle.iconResId &&
                Float.compare(iconPadding, favoriteButtonStyle.iconPadding) == 0;
    }

    public final int hashCode() {
        // The result is floatToIntBits(padding) + iconResId * 31. It stays consistent with equals
        // because both rely on the same bit-exact float comparison.
        return Float.floatToIntBits(iconPadding) +
                (iconResId * 31);
    }

    public final String toString() {
        // For LARGE this gives "9.0.dp", because float concatenation always prints a decimal part.
        String dimensionToString = iconPadding + ".dp";
        return "FavoriteButtonStyle(iconResId=" + iconResId + ", iconPadding=" + dimensionToString + ")";
    }

    public static final class Companion {}
}
