/*
 * A static wrapper that sets the justification mode on a StaticLayout builder.
 */
package platform;

import android.text.StaticLayout;

public final class JustificationHelper {
    public static void applyJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
