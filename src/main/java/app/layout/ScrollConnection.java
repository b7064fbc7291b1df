/*
 * Extends s1.s_2 with a scroll callback that returns a long, and a reset.
 */
package app.layout;

public interface ScrollConnection extends s1.s_2 {

    long onScroll(s1.f0_2 source, s1.b0_2 axis, long delta);

    void onReset();
}
