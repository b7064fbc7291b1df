/*
 * Creates one discarded instance when the class loads and declares nothing else.
 */
package app.util4;

public final class EventUtils {
    static {
        new EventUtils();
    }
}
