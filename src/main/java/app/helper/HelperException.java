/*
 * Checked base for helper errors, built with a message and a cause.
 */
package app.helper;

public abstract class HelperException extends Exception {
   public HelperException(String message, Throwable cause) {
      super(message, cause);
   }
}
