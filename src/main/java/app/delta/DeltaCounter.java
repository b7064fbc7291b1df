/*
 * Mutable int holder with value equality: two counters are equal exactly when their count fields
 * match, and the hash is the count itself, so equal counters always hash alike.
 */
package app.delta;

import androidx.recyclerview.widget.g_2;

public final class DeltaCounter {

    /**
     * Public and writable; changing it while the counter sits in a hash-based set or map changes
     * its hash and equality there.
     */
    public int count;

    public DeltaCounter() {
        this(0);
    }

    public DeltaCounter(int i) {
        count = i;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DeltaCounter))
            return false;
        DeltaCounter counter = (DeltaCounter)obj;
        return count == counter.count;
    }

    public int hashCode() {
        return count;
    }

    public String toString() {
        return g_2.d(new StringBuilder("DeltaCounter(count="), count, ')');
    }
}
