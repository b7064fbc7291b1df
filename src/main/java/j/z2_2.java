package j$.util.stream;

import j$.util.Spliterator;

import java.util.concurrent.CountedCompleter;
import java.util.function.IntFunction;

/**
 * {@code ForkJoinTask} implementing slice on a node.
 */
final class z2_2 extends d_2 {
    /**
     * Element count of this task's result; an ancestor sums these counts once both of its children
     * are done.
     */
    private long n;
    /**
     * Volatile because other tasks read it through k(); it is set only after n, so a reader that
     * sees true also sees the final count.
     */
    private volatile boolean o;
    private final c_2 j;
    private final IntFunction k;
    private final long l;
    private final long m;

    z2_2(c_2 helper,
         c_2 stage,
         Spliterator spliterator,
         IntFunction generator,
         long offset, long length) {
        super(stage, spliterator);
        this.j = helper;
        this.k = generator;
        this.l = offset;
        this.m = length;
    }

    z2_2(z2_2 parent, Spliterator spliterator) {
        super(parent, spliterator);
        this.j = parent.j;
        this.k = parent.k;
        this.l = parent.l;
        this.m = parent.m;
    }

    /**
     * Returns number of elements in current node up to target count
     *
     * @param max target count for accounted size
     * @return number of elements in current node
     */
    private long k(long max) {
        if (o)    // If the result is ready then count is full count of elements
            return n;

        // Check the number of elements in direct children
        z2_2 leftChild  = (z2_2) this.d;
        z2_2 rightChild = (z2_2) this.e;
        // Counts the left child first and skips the right child once max is reached. For example,
        // with max 10 and a left count of 12, the result is 12 and the right child is never
        // visited.
        if (leftChild != null && rightChild != null) {
            long leftCount = leftChild.k(max);
            return leftCount < max ? leftCount + rightChild.k(max) : leftCount;
        }
        // If any of children is null then the count is full count
        return n;
    }

    @Override
    protected final Object a() {
        boolean isRoot = d() == null;
        H0 result;

        // Only the root can use an exact size, and only when the source is SIZED; otherwise -1
        // means unknown.
        if (isRoot) {
            long size = d3_2.SIZED.I(j.j)
                    ? j.j0(b)
                    : -1L;

            final C0 nb = j.A0(size, k);

            p2_2 sink = j.S0(this.a.r0(), nb);
            y0_2 stage = this.a;
            p2_2 wrappedSink = stage.F0(sink);

            stage.g0(b, wrappedSink);
            result = nb.build();
        } else {
            final C0 nb = j.A0(-1L, k);

            if (this.l == 0L) {
                p2_2 sink = j.S0(this.a.r0(), nb);
                y0_2 stage = this.a;
                p2_2 wrappedSink = stage.F0(sink);

                stage.g0(b, wrappedSink);
            } else {
                this.a.E0(b, nb);
            }

            result = nb.build();
            // n must be written before o, since readers check o first and then trust n.
            n = result.count();
            o = true;

            // Do not hold a reference to the spliterator once the result is ready
            b = null;
        }

        return result;
    }

    @Override
    protected final f_2 e(Spliterator spliterator) {
        return new z2_2(this, spliterator);
    }

    @Override
    protected final void h() {
        // A result that is already built is swapped for the node from j(), so cancelled work
        // contributes no elements.
        i = true;
        if (o) {
            // Replace a finished result with an empty node
            f(j());
        }
    }

    @Override
    protected final b1_2 j() {
        return y0_2.i0(j.L0());
    }

    @Override
    public final void onCompletion(CountedCompleter<?> caller) {
        f_2 leftChild = this.d;
        boolean cancelRest = true;
        if (leftChild != null) {
            // The count is taken from both children before the cancelled and empty cases are
            // checked.
            this.n = ((z2_2) leftChild).n + ((z2_2) e).n;
            H0 result;
            if (this.i) {
                this.n = 0L;
                result = j();
            }
            else if (this.n != 0L) {
                // When the left side is empty, the right result is reused as is rather than
                // concatenated.
                if (((z2_2) this.d).n == 0L)
                    result = (H0) ((z2_2) e).c();
                else result = y0_2.e0(j.L0(),
                                      (H0) ((z2_2) this.d).c(),
                                      (H0) ((z2_2) e).c());
            }
            else
                result = j();
            // The root task bounds its node to the requested slice
            boolean isRoot = d() == null;
            if (isRoot) {
                // With a length, the end is offset plus length, capped at the real count. For
                // example, offset 5, length 10 and count 12 give i(5, 12, k). Without a length,
                // the end is n.
                long size = (m >= 0L)
                        ? Math.min(result.count(), this.l + m)
                        : this.n;
                result = result.i(this.l, size, k);
            }
            f(result);
            o = true;
        }
        // Cancelling is only possible when a length bounds the slice, and is never done from the
        // root.
        if (m >= 0L && d() != null) {
            // Check if the size of the node of this or any left
            // sibling on the path to the root reaches the target.
            // If so the remaining tasks can be cancelled
            long targetSize = this.l + m;
            long accSize = o ? this.n : k(targetSize);
            if (accSize < targetSize) {
                f_2 node = (z2_2) d();
                f_2 child = this;
                while (node != null) {
                    // Only left siblings precede this task in encounter order, so only their
                    // counts can fill the slice ahead of it.
                    if (child == node.e) {
                        z2_2 leftSibling = (z2_2) node.d;
                        if (leftSibling != null) {
                            accSize += leftSibling.k(targetSize);
                            if (accSize >= targetSize) {
                                break;
                            }
                        }
                    }
                    child = node;
                    node = (z2_2) node.d();
                }
                // When this task alone reaches the target, the check above is skipped and
                // cancelRest stays true.
                cancelRest = accSize >= targetSize;
            }
            if (cancelRest)
                i();
        }
        super.onCompletion(caller);
    }
}
