/*
 * A z0.h_2.b_2 element that is handed a Resolver through onEvent.
 */
package holder2;

public interface KeyListener extends z0.h_2.b_2 {
    void onEvent(Resolver registry);
}
