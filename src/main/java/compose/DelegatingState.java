/*
 * Holds the t.y0_2 given at construction and returns that same value from a().
 */
package compose;

public final class DelegatingState extends t.g0_2 {
    public final t.y0_2 state;

    public DelegatingState(t.y0_2 state) {
        this.state = state;
    }

    @Override
    public final t.y0_2 a() {
        return this.state;
    }
}
