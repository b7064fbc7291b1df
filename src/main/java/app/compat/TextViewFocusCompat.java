/*
 * Makes a text view focusable using the explicit FOCUSABLE constant.
 */
package app.compat;

import android.view.View;
import android.widget.TextView;

public final class TextViewFocusCompat {
   public static void makeFocusable(TextView view) {
      view.setFocusable(View.FOCUSABLE);
   }
}
