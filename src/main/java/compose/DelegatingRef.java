/*
 * Wraps a t.y0_2 value and hands it back unchanged from a().
 */
package compose;

public final class DelegatingRef extends t.i0 {
    public final t.y0_2 state;

    public DelegatingRef(t.y0_2 state) {
        this.state = state;
    }

    @Override
    public final t.y0_2 a() {
        return this.state;
    }
}
