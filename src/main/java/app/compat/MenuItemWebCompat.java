/*
 * Two thin pass-throughs: one sets a menu item's content description, the other calls didCrash on
 * a render-process-gone detail.
 */
package app.compat;

import android.view.MenuItem;
import android.webkit.RenderProcessGoneDetail;

public final class MenuItemWebCompat {
   public static void setMenuItemDescription(MenuItem item, String description) {
      item.setContentDescription(description);
   }

   public static void didRendererCrash(RenderProcessGoneDetail detail) {
      detail.didCrash();
   }
}
