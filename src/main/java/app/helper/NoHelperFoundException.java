package app.helper;

import androidx.lifecycle.a1_2;

public final class NoHelperFoundException extends HelperException {
   /**
    * Raised for one specific class, and the cause is passed through to the base.
    */
   public NoHelperFoundException(Class<?> clazz, Throwable cause) {
      super(a1_2.c("No helper found for class ", clazz), cause);
   }
}
