/*
 * Declares the minimum and maximum intrinsic width and height, each as an int. The two width
 * getters and the two height getters do not take the same parameters.
 */
package app.layout;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface IntrinsicMeasurer {

    int getMinIntrinsicWidth(Density density, LayoutDirection layoutDirection);

    int getMinIntrinsicHeight(Density density);

    int getMaxIntrinsicWidth(Density density);

    int getMaxIntrinsicHeight(Density density, LayoutDirection layoutDirection);
}
