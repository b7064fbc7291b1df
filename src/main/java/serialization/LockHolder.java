/*
 * Holds one static Object, LOCK, created once when the class initializes.
 */
package serialization;

public final class LockHolder {

  public static final Object LOCK = new Object();
}
