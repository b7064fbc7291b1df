/*
 * Restricts a primitive spliterator to a slice of its elements. The current source position sits
 * in field d and is checked against the origin in field a and the fence in field e. Elements
 * before the origin are pulled into the consumer that b() returns and dropped; elements inside the
 * slice go to the caller's action. The double, int and long overloads all route to the
 * Object-taking methods, so one body serves all three primitive kinds.
 */
package j$.util.stream;

import j$.util.Objects;

import java.util.Comparator;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

/**
 * Slicing spliterator over a primitive spliterator.
 */
abstract class z3_2 extends B3 implements j$.util.N {

    z3_2(j$.util.N s, long offset, long length) {
        // The position starts at 0, and the fence is capped at the source's estimated size: an
        // estimate of 10 with length 25 gives fence 10.
        super(s, offset, length,
                /* target offset */   0L,
                /* target fence  */   Math.min(s.estimateSize(), length));
    }

    z3_2(j$.util.N s,
         long sliceOrigin, long sliceFence,
         long origin, long fence) {
        super(s, sliceOrigin, sliceFence, origin, fence);
    }

    /**
     * Returns the primitive consumer to push a discarded element to.
     */
    protected abstract Object b();

    @Override
    public final void forEachRemaining(Object action) {
        Objects.requireNonNull(action);
        long fence = this.e;
        long origin = this.a;
        // An empty slice has nothing to deliver.
        if (origin >= fence)
            return;
        long index = this.d;
        if (index >= fence)
            return;
        // Fast path: when the position is already inside the slice and the remaining estimate ends
        // at or before field b, the source is drained directly. For example, position 3 with
        // estimate 4 against b = 7 gives 7 <= 7.
        if (index >= origin && (((j$.util.N) c).estimateSize() + index) <= b) {
            // The whole rest of the source lies within the slice
            ((j$.util.N) c).forEachRemaining(action);
            // Moving the position to the fence makes later calls see the slice as exhausted.
            this.d = this.e;
        } else {
            // Discard elements before the slice
            while (origin > this.d) {
                ((j$.util.N) c).tryAdvance(b());
                this.d += 1L;
            }
            // Consume the elements within the slice
            while (this.d < this.e) {
                ((j$.util.N) c).tryAdvance(action);
                this.d += 1L;
            }
        }
    }

    public void forEachRemaining(DoubleConsumer consumer) {
        // The cast selects the Object overload; without it the call would resolve back to this
        // same method.
        forEachRemaining((Object) consumer);
    }

    public void forEachRemaining(IntConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public void forEachRemaining(LongConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    @Override
    public final Comparator getComparator() {
        // Every call throws, whatever characteristics are reported.
        throw new IllegalStateException();
    }

    @Override
    public final long getExactSizeIfKnown() {
        return j$.util.o_2.d(this);
    }

    @Override
    public final boolean hasCharacteristics(int characteristics) {
        return j$.util.o_2.e(this, characteristics);
    }

    @Override
    public final boolean tryAdvance(Object action) {
        Objects.requireNonNull(action);
        long fence = this.e;
        long origin = this.a;
        if (origin >= fence) {
            return false;
        }
        long index;
        // Discard elements before the slice
        while (true) {
            // The origin is reached by discarding: origin 2 with position 0 pushes two elements
            // into b() and leaves the position at 2.
            index = this.d;
            if (origin <= index) {
                break;
            }
            ((j$.util.N) c).tryAdvance(b());
            this.d += 1L;
        }
        // Consume an element if within the slice
        if (index >= this.e) {
            return false;
        }
        // The position advances before the source call, so one slot is counted even if the source
        // yields nothing.
        this.d = index + 1L;
        return ((j$.util.N) c).tryAdvance(action);
    }

    public boolean tryAdvance(DoubleConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public boolean tryAdvance(IntConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public boolean tryAdvance(LongConsumer consumer) {
        return tryAdvance((Object) consumer);
    }
}
