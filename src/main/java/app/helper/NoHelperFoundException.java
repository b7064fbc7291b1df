/*
 * Its message ends with the class's toString, for example "class java.lang.String".
 */
package app.helper;

public final class NoHelperFoundException extends HelperException {
   public NoHelperFoundException(Class<?> clazz, Throwable cause) {
      super("No helper found for class " + clazz, cause);
   }
}
