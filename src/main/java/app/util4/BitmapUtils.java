/*
 * Builds one discarded instance during static initialization and has no other members.
 */
package app.util4;

public final class BitmapUtils {
    static {
        new BitmapUtils();
    }
}
