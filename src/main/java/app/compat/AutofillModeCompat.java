/*
 * Passes an autofill-importance mode straight to the given view's setter.
 */
package app.compat;

import android.view.View;

public final class AutofillModeCompat {
   public static void setImportantForAutofillMode(int mode, View view) {
      view.setImportantForAutofill(mode);
   }
}
