/*
 * Builds a StaticLayout from parameters and reports whether an existing layout can be used.
 */
package platform;

import android.text.StaticLayout;

public interface TextLayoutFactory {
    boolean canUseLayout(StaticLayout staticLayout, boolean flag);

    StaticLayout createLayout(StaticLayoutParams params);
}
