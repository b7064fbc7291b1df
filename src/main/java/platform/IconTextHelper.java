/*
 * Static one-call wrappers that set an Icon's tint mode and a StaticLayout builder's ellipsized
 * width.
 */
package platform;

import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.text.StaticLayout;

public final class IconTextHelper {
    public static void applyTintMode(Icon icon, PorterDuff.Mode mode) {
        icon.setTintMode(mode);
    }

    public static void applyEllipsizedWidth(StaticLayout.Builder builder, int width) {
        builder.setEllipsizedWidth(width);
    }
}
