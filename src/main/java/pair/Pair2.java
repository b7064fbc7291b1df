/*
 * An immutable pair of two objects. The no-argument constructor fills both slots with n_2.g_4.
 */
package pair;

import drawing.n_2;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2() {
        this(n_2.g_4, n_2.g_4);
    }

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
