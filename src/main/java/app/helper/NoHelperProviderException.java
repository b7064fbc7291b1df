/*
 * Fixed message that wraps the exception that stopped the helper provider lookup.
 */
package app.helper;

public final class NoHelperProviderException extends HelperException {
   public NoHelperProviderException(Exception cause) {
      super("No helper provider available", cause);
   }
}
