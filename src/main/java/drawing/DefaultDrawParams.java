/*
 * Supplies a fixed fallback DrawParams through one shared instance that reports Size.DEFAULT,
 * left-to-right layout and a SimpleDensity built from 1.0 and 1.0.
 */
package drawing;

import geometry.Size;
import unit.Density;
import unit.LayoutDirection;
import unit.SimpleDensity;

public final class DefaultDrawParams implements DrawParams {
    public static final DefaultDrawParams INSTANCE = new DefaultDrawParams();
    public static final long size = Size.DEFAULT;
    public static final LayoutDirection defaultLayoutDirection;
    public static final Density defaultDensity;

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final Density getDensity() {
        return defaultDensity;
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return defaultLayoutDirection;
    }

    static {
        defaultLayoutDirection = LayoutDirection.Ltr;
        // Built once in the static initializer, so every caller receives the same Density object.
        defaultDensity = new SimpleDensity(1.0F, 1.0F);
    }
}
