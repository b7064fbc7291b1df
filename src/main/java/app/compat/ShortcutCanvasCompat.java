/*
 * Groups three unrelated platform calls as static pass-throughs: pinning a shortcut, cutting a
 * rectangle out of a canvas clip, and marking a view as important for autofill.
 */
package app.compat;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public final class ShortcutCanvasCompat {
   public static void requestPinShortcut(ShortcutManager manager, ShortcutInfo info) {
      // With no result intent, the caller gets no callback when pinning succeeds.
      manager.requestPinShortcut(info, null);
   }

   public static void clipOutRect(Canvas canvas, RectF rect) {
      canvas.clipOutRect(rect);
   }

   public static void markImportantForAutofill(View view) {
      view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
   }
}
