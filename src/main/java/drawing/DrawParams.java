/*
 * Groups the values a draw pass reads: a size held as a long, a density and a layout direction.
 */
package drawing;

import unit.Density;
import unit.LayoutDirection;

public interface DrawParams {
    long getSize();

    Density getDensity();

    LayoutDirection getLayoutDirection();
}
