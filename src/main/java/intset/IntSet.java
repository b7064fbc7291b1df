/*
 * Stores a set of ints in two parts: values 0 through 31 go in the bits word, and every other
 * value goes in an open-addressing table. Because 0 and 1 always go to the bit part, the table can
 * use them as its empty and deleted markers without clashing with a stored value. add and contains
 * route by range, and out-of-range values go through findIndex to find their slot. toArray,
 * hashCode, appendJoined and writeExternal all visit bit values in ascending order, then table
 * slots in index order.
 */
package intset;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import app.stream.parallel.ParallelDoublePipeline;

import intbase.AbstractIntSet;

/**
 * 位集 + 开放地址
 */
public final class IntSet extends AbstractIntSet implements ParallelDoublePipeline, Externalizable {
    /** 0..31 的位集 */
    public int bits;
    /**
     * Number of set bits in bits, kept in step by add so that size needs no bit counting.
     */
    public int bitCount;
    /** 开放地址表：0 为空，1 为已删除 */
    public int[] table = new int[16];
    /**
     * Count of live values in table; together with removed, it decides when add resizes.
     */
    public int occupied;
    /**
     * Count of deleted markers (1) in table; add lowers it when a deleted slot is reused.
     */
    public int removed;
    private static final long serialVersionUID = 1;

    /**
     * Returns true only when the value was not already present. For 0..31 it sets a bit and raises
     * bitCount only if the bit changed; other values are stored at the slot findIndex picks.
     */
    public final boolean add(int value) {
        if (value >= 0 && value <= 31) {
            int b = this.bits;
            this.bits |= 1 << value;
            if (this.bits != b) {
                ++this.bitCount;
                return true;
            } else {
                return false;
            }
        } else {
            int index = this.findIndex(value);
            int existing = this.table[index];
            if (existing == value) {
                return false;
            } else {
                // Reusing a deleted slot removes one marker, so removed drops as occupied rises.
                if (existing == 1) {
                    --this.removed;
                }

                this.table[index] = value;
                ++this.occupied;
                // Resizes when live plus deleted slots exceed half the length, which keeps at
                // least half the slots at 0 so findIndex's last loop always ends.
                if (this.occupied + this.removed > this.table.length >> 1) {
                    int oldCapacity = this.table.length >> 1;
                    // Shift binds looser than +, so v is (occupied + 1) * 2, rounded up to a power
                    // of two on the next line. With length 16 and a ninth value: oldCapacity 8, v
                    // 20, newCapacity 32. With 2 live values and 7 deleted: v 6, newCapacity 8, so
                    // the table shrinks.
                    int v = this.occupied + 1 << 1;
                    int newCapacity = Math.max(oldCapacity, v > 1 ? Integer.highestOneBit(v - 1) << 1 : 1);
                    // Doubles again when deleted markers exist and live values exceed three
                    // quarters of oldCapacity.
                    if (this.removed > 0 && (oldCapacity >> 1) + (oldCapacity >> 2) < this.occupied) {
                        newCapacity <<= 1;
                    }

                    int[] old = this.table;
                    int oldLength = old.length;
                    this.table = new int[newCapacity];
                    // Both counters restart at zero because the loop below re-adds each live value
                    // through add, which counts it again and leaves the deleted markers behind.
                    this.occupied = 0;
                    this.removed = 0;

                    for (int i = 0; i < oldLength; ++i) {
                        if (isPresent(old[i])) {
                            this.add(old[i]);
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Returns the slot that already holds value, otherwise the first deleted slot met on the probe
     * path, otherwise the empty slot that ended the path. The length stays a power of two, so
     * masking with length - 1 acts as a modulo.
     */
    public final int findIndex(int value) {
        int hash1 = (value ^ value >>> 15) * -1398068659;
        hash1 = (hash1 ^ hash1 >>> 15) * 1556602707;
        hash1 ^= (hash1 >>> 12);
        int modulo = this.table.length - 1;
        int storedValue = this.table[hash1 & modulo];
        // An empty or matching home slot is returned at once. A deleted home slot is only
        // remembered as the insertion point, and probing goes on so that a copy stored further
        // along is still found.
        if (storedValue != value && storedValue != 0) {
            int firstFreeIndex = storedValue == 1 ? hash1 & modulo : -1;

            // First probe: the seven slots after home, taken linearly.
            for (int i = 1; i < 8; ++i) {
                modulo = this.table.length - 1;
                int index = hash1 + i & modulo;
                int storedValue2 = this.table[index];
                if (storedValue2 == value) {
                    return index;
                }

                if (storedValue2 == 0) {
                    return firstFreeIndex == -1 ? index : firstFreeIndex;
                }

                if (storedValue2 == 1 && firstFreeIndex == -1) {
                    firstFreeIndex = index;
                }
            }

            // Second probe: eight consecutive slots starting where an independent hash points.
            int hash2 = (value ^ value >>> 14) * -1172517581;
            hash2 = (hash2 ^ hash2 >>> 13) * -1688037685;
            hash2 ^= (hash2 >>> 12);
            modulo = this.table.length - 1;
            int doubleStartIndex = hash2 & modulo;

            for (int i = 0; i < 8; ++i) {
                modulo = this.table.length - 1;
                int index = doubleStartIndex + i & modulo;
                int storedValue2 = this.table[index];
                if (storedValue2 == value) {
                    return index;
                }

                if (storedValue2 == 0) {
                    return firstFreeIndex == -1 ? index : firstFreeIndex;
                }

                if (storedValue2 == 1 && firstFreeIndex == -1) {
                    firstFreeIndex = index;
                }
            }

            int reverseHash1 = Integer.reverse(hash1);
            // Forcing the step odd makes it coprime with the power-of-two length, so the loop can
            // reach every slot. Since add keeps half the slots empty, it always meets a 0.
            int reverseHash2 = Integer.reverse(hash2) | 1;
            int reverseIndex = reverseHash1;

            while (true) {
                modulo = this.table.length - 1;
                reverseIndex = reverseIndex + reverseHash2 & modulo;
                int storedValue2 = this.table[reverseIndex];
                if (storedValue2 == value) {
                    return reverseIndex;
                }

                if (storedValue2 == 0) {
                    return firstFreeIndex == -1 ? reverseIndex : firstFreeIndex;
                }

                if (storedValue2 == 1 && firstFreeIndex == -1) {
                    firstFreeIndex = reverseIndex;
                }
            }
        } else {
            return hash1 & modulo;
        }
    }

    @Override
    public final int[] toArray() {
        // The array is sized from the two counters; bit values come first in ascending order, then
        // table values in slot order.
        int[] array = new int[this.occupied + this.bitCount];
        int index = 0;

        int i;
        // Each pass takes the lowest set bit and then clears it.
        for(int bits = this.bits; bits != 0;
            index++) {
            i = Integer.numberOfTrailingZeros(bits);
            array[index] = i;
            bits &= ~(1 << i);
        }

        // Stops once every counted value is copied, skipping the rest of the table.
        for (i = 0;
             i < this.table.length && index < this.occupied + this.bitCount; ++i) {
            if (isPresent(this.table[i])) {
                array[index++] = this.table[i];
            }
        }

        return array;
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        // Writes the element count, then each element in the same order as toArray; readExternal
        // reads this layout back.
        out.writeInt(this.occupied + this.bitCount);
        int bits = this.bits;

        while(bits != 0) {
            int j = Integer.numberOfTrailingZeros(bits);
            out.writeInt(j);
            bits &= ~(1 << j);
        }

        int[] table = this.table;
        int length = table.length;
        for(int i = 0; i < length; ++i) {
            int element = table[i];
            if (isPresent(element)) {
                out.writeInt(element);
            }
        }

    }

    /**
     * 0 and 1 are the empty and deleted markers; any other table value is a stored element.
     */
    public static boolean isPresent(int element) {
        boolean result;
        switch(element) {
            case 0:
            case 1:
                result = false;
                break;
            default:
                result = true;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Sums all elements with int wraparound. The sum ignores slot positions, so sets with
        // equal contents get equal hashes whatever their table layout.
        int h = 0;

        int bits;
        int i;
        for(bits = this.bits; bits != 0; bits &= ~(1 << i)) {
            i = Integer.numberOfTrailingZeros(bits);
            h += i;
        }

        if (this.table != null) {
            for(i = 0; i < this.table.length; ++i) {
                if (isPresent(this.table[i])) {
                    h += this.table[i];
                }
            }
        }

        return h;
    }

    @Override
    public final void appendJoined(StringBuilder output, String prefix, String suffix) {
        // Writes prefix, the elements joined by ", ", then suffix; count only decides when a
        // separator is needed. For {3, 100} with "[" and "]" the result is "[3, 100]".
        try {
            ((Appendable) output).append(prefix);
            int count = 0;

            int bits;
            int i;
            for(bits = this.bits; bits != 0; bits &= ~(1 << i)) {
                i = Integer.numberOfTrailingZeros(bits);
                if (count > 0) {
                    ((Appendable) output).append(", ");
                }

                ++count;
                ((Appendable) output).append(String.valueOf(i));
            }

            int[] array = this.table;
            int length = array.length;

            for(int index = 0; index < length; ++index) {
                int element = array[index];
                if (isPresent(element)) {
                    if (count > 0) {
                        ((Appendable) output).append(", ");
                    }

                    ++count;
                    ((Appendable) output).append(String.valueOf(element));
                }
            }

            ((Appendable) output).append(suffix);
        } catch (IOException ex) {
            // Appendable.append declares IOException, so it is rethrown here unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException {
        // Each value read goes through add, so duplicates in the stream are kept once and size can
        // end below the written count.
        int size = in.readInt();

        for(int i = 0; i < size; ++i) {
            this.add(in.readInt());
        }
    }

    @Override
    public final int size() {
        // Bit values plus live table values; deleted markers are not counted.
        return this.occupied + this.bitCount;
    }

    @Override
    public final boolean contains(int value) {
        if (value >= 0 && value <= 31) {
            return (this.bits >>> value & 1) != 0;
        } else {
            // findIndex returns either the value's slot or a free slot holding 0 or 1, so equality
            // alone decides membership.
            int index = this.findIndex(value);
            return this.table[index] == value;
        }
    }
}
