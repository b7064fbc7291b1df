/*
 * Abstract update policy. Subclasses supply the minimum version and two confirmation messages, and
 * the wait before the next check has a default based on the check index.
 */
package app.iau;

import app.coroutine.Continuation;

public abstract class UpdateSettings {

   // The first check waits two days, every later one a week.
   public static Object getDaysUntilCheck$suspendImpl(UpdateSettings settings, int checkIndex, Continuation<? super Integer> continuation) {
      int days = checkIndex == 0 ? 2 : 7;
      return new Integer(days);
   }

   public abstract Object getMinimumVersion(Continuation<? super Integer> continuation);

   public abstract String getInstallConfirmationMessage();

   public abstract String getForceCloseConfirmationMessage();

   /**
    * Subclasses may override this; the default delegates to the static helper, which returns at
    * once without suspending. Example: index 0 gives 2, while index 3 or any negative index gives
    * 7.
    */
   public Object getDaysUntilCheck(int checkIndex, Continuation<? super Integer> continuation) {
      return getDaysUntilCheck$suspendImpl(this, checkIndex, continuation);
   }
}
