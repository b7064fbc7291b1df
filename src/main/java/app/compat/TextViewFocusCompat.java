package app.compat;

import android.widget.TextView;

public final class TextViewFocusCompat {
   public static void makeFocusable(TextView view) {
      // 1 is View.FOCUSABLE, so this uses the int overload, not the boolean one.
      view.setFocusable(1);
   }
}
