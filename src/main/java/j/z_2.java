package j$.util.stream;

import j$.util.Objects;

import java.util.function.DoubleFunction;

/**
 * A sink that implements flat-mapping around a downstream sink. The function
 * applied to each element produces a {@code DoubleStream}, and each element
 * from that stream is fed to the downstream sink.
 */
final class z_2 extends i2_2 {
    t_2 c;
    final w_2 d;
    boolean b;

    z_2(w_2 operation, p2_2 downstream) {
        super(downstream);
        this.d = operation;
        p2_2 sink = this.a;
        Objects.requireNonNull(sink);
        // The downstream sink is checked for null once, here, rather than for every element.
        c = new t_2(sink);
    }

    @Override
    public final void accept(double value) {
        // Try-with-resources closes each produced stream, even when the downstream throws.
        try (DoubleStream result = (DoubleStream) ((DoubleFunction) this.d.t).apply(value)) {
            if (result != null) {
                // Until e() has been called, the bulk forEach is used. After that, elements are
                // pulled one at a time and a.e() is checked before each one.
                if (!b) result.sequential().forEach(c);
                else {
                    // Pull elements one by one so that cancellation is honoured
                    j$.util.E ds = result.sequential().spliterator();
                    while (!a.e() && ds.tryAdvance(c)) {}
                }
            }
        }
    }

    @Override
    public final void c(long size) {
        // The number of elements produced is unknown, so -1 is passed whatever size arrives.
        a.c(-1L);
    }

    @Override
    public final boolean e() {
        // Records the query, so later accept calls switch to the per-element path.
        b = true;
        return a.e();
    }
}
