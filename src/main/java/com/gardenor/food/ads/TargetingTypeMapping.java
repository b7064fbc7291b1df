/*
 * Maps TargetingValue.Type ordinals to switch case numbers: LIST to 1, VALUE to 2 and NULL to 3.
 * The array is sized by values().length, so every ordinal fits and any other constant stays at 0.
 */
package com.gardenor.food.ads;

import com.gardenor.food.wire.ads.TargetingValue;

public final class TargetingTypeMapping {
    public static final int[] $SwitchMap$com$gardenor$food$wire$ads$TargetingValue$Type;

    static {
        int[] mapping = new int[TargetingValue.Type.values().length];
        // Each entry sits in its own try, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            mapping[TargetingValue.Type.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TargetingValue.Type.VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TargetingValue.Type.NULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gardenor$food$wire$ads$TargetingValue$Type = mapping;
    }
}
