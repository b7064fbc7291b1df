/*
 * Holds four colors packed as long values. Equality compares each slot in turn with
 * ColorKt.areEqual, and the hash folds all four together in a fixed order.
 */
package app.food.ui2;

import graphics.ColorKt;

import stdlib.ColorHashKt;

import androidx.datastore.preferences.protobuf.HashCodes;

public final class ColorSet {

    public final long firstColor;

    public final long secondColor;

    public final long thirdColor;

    public final long fourthColor;

    public ColorSet(long firstColor, long secondColor, long thirdColor, long fourthColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorSet)) {
            return false;
        }
        ColorSet colorSet = (ColorSet) obj;
        return ColorKt.areEqual(this.firstColor, colorSet.firstColor) && ColorKt.areEqual(this.secondColor, colorSet.secondColor) && ColorKt.areEqual(this.thirdColor, colorSet.thirdColor) && ColorKt.areEqual(this.fourthColor, colorSet.fourthColor);
    }

    public int hashCode() {
        int stable = ColorKt.stable;
        // The first color sits innermost in the nested combine calls and the fourth is added last,
        // so the slot order affects the result. The local variable above it plays no part in the
        // value.
        return ColorHashKt.hash(this.fourthColor) + HashCodes.combine(this.thirdColor, HashCodes.combine(this.secondColor, ColorHashKt.hash(this.firstColor) * 31, 31), 31);
    }
}
