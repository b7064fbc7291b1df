/*
 * Combines Resolver and u1.g_2, adding getSession to supply an android.support.v4.media.b_2.
 */
package holder2;

public interface CompositeProvider extends Resolver, u1.g_2 {
    android.support.v4.media.b_2 getSession();
}
