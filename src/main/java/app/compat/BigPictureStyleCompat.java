/*
 * Sets the large icon shown when a big-picture notification is expanded, passing the icon through
 * unchanged.
 */
package app.compat;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class BigPictureStyleCompat {
   public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
      style.bigLargeIcon(icon);
   }
}
