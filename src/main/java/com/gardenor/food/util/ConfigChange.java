package com.gardenor.food.util;

/**
 * Fifteen plain constants with no fields or behaviour; ordinals follow declaration order, from
 * DENSITY at 0 to UI_MODE at 14.
 */
public enum ConfigChange {
    DENSITY,
    FONT_SCALE,
    KEYBOARD,
    KEYBOARD_HIDDEN,
    LAYOUT_DIRECTION,
    LOCALE,
    MCC,
    MNC,
    NAVIGATION,
    ORIENTATION,
    SCREEN_LAYOUT,
    SCREEN_SIZE,
    SMALLEST_SCREEN_SIZE,
    TOUCHSCREEN,
    UI_MODE
}
