/*
 * Fling decay built on a t.n0_2 model created from the platform scroll friction and the density. b
 * and c convert play time to whole milliseconds and take progress as elapsed time over the model's
 * duration. They then scale a t.a_2 curve sample by info.b and the sign of info.a. d gives the
 * total duration in nanoseconds and e the final resting value.
 */
package compose;

public final class FrictionDecay implements u.a0_2 {
    public final t.n0_2 model;

    public FrictionDecay(n2.b_2 density) {
        this.model = new t.n0_2(FlingSpecs.SCROLL_FRICTION, density);
    }

    @Override
    public final void a() {
    }

    @Override
    public final float b(float initialVelocity, long playTimeNanos) {
        long playTimeMillis = playTimeNanos / 1000000;
        t.n0_2.a_2 info = this.model.a(initialVelocity);
        long duration = info.c;
        // Progress is elapsed time over duration: 150 ms into a 300 ms fling gives 0.5. A
        // non-positive duration counts as finished, at 1.0.
        float progress = duration > 0 ? ((float) playTimeMillis) / ((float) duration) : 1.0f;
        return Math.signum(info.a) * t.a_2.a(progress).b * info.b / ((float) duration) * 1000.0f;
    }

    @Override
    public final float c(float initialValue, float initialVelocity, long playTimeNanos) {
        long playTimeMillis = playTimeNanos / 1000000;
        t.n0_2.a_2 info = this.model.a(initialVelocity);
        long duration = info.c;
        float progress = duration > 0 ? ((float) playTimeMillis) / ((float) duration) : 1.0f;
        return Math.signum(info.a) * info.b * t.a_2.a(progress).a + initialValue;
    }

    @Override
    public final long d(float initialVelocity) {
        t.n0_2 model = this.model;
        // Duration in milliseconds, converted to nanoseconds.
        return ((long) (Math.exp(model.b(initialVelocity) / (t.o0_2.a - 1.0d)) * 1000.0d)) * 1000000;
    }

    @Override
    public final float e(float initialValue, float initialVelocity) {
        t.n0_2 model = this.model;
        double base = model.b(initialVelocity);
        double rate = t.o0_2.a;
        double scale = model.a * model.c;
        float distance = (float) (Math.exp(rate / (rate - 1.0d) * base) * scale);
        // The distance takes the sign of the starting velocity, so a negative fling moves the
        // value down from initialValue.
        return Math.signum(initialVelocity) * distance + initialValue;
    }
}
