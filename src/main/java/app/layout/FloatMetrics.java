/*
 * Declares density, font scale, and two values that depend on the layout direction, all as floats.
 */
package app.layout;

import androidx.compose.ui.unit.LayoutDirection;

public interface FloatMetrics {

    float getDensity();

    float getFontScale();

    float toPixels(LayoutDirection layoutDirection);

    float toSp(LayoutDirection layoutDirection);
}
