/*
 * Implements callback.Callback; creates one instance of itself during class initialization.
 */
package holder;

public final class Holder02 implements callback.Callback {
    static {
        new Holder02();
    }
}
