/*
 * Wraps a text range packed into one long, with the start in the high 32 bits and the end in the
 * low 32 bits. The static helpers read those halves straight from a raw long, so callers need not
 * allocate a TextRange. A range is reversed when its start exceeds its end; min, max and length
 * ignore direction.
 */
package app.text;

import packing.IntPacking;

public final class TextRange {

  public static final int ZERO_INDEX = 0;
  public static final long ZERO = IntPacking.pack(0, 0);
  public final long packedValue;

  @Override
  public final boolean equals(Object object) {
    boolean bl = object instanceof TextRange;
    boolean bl2 = false;
    if (!bl) return false;
    long l = this.packedValue;
    long l2 = ((TextRange)object).packedValue;
    if (l == l2) {
      bl2 = true;
    }
    return bl2;
  }

  public TextRange(long packedValue) {
    this.packedValue = packedValue;
  }

  /**
   * Compares raw packed values, so 3..7 and 7..3 are not equal.
   */
  public static final boolean areEqual(long a, long l2) {
    return a == l2;
  }

  public static final boolean isCollapsed(long value) {
    int n;
    // The arithmetic shift and int cast give back the start even when it is negative.
    long l = value >> 32;
    return (int) l == (n = TextRange.getEnd(value));
  }

  public static final int getEnd(long value) {
    return (int) (value & 0xFFFFFFFFL);
  }

  public static final int getLength(long value) {
    // Example: start 7 and end 3 give max 7 minus min 3, a length of 4, the same as for 3..7.
    return TextRange.getMax(value) - TextRange.getMin(value);
  }

  public static final int getMax(long value) {
    int n;
    long l = value >> 32;
    int n2 = n = (int) l;
    return n > (n = TextRange.getEnd(value)) ? n2 : TextRange.getEnd(value);
  }

  public static final int getMin(long value) {
    long l = value >> 32;
    int n2 = (int) l;
    int n = TextRange.getEnd(value);
    return n2 > n ? TextRange.getEnd(value) : n2;
  }

  public static final boolean isReversed(long value) {
    long l = value >> 32;
    int n = (int) l;
    int n2 = TextRange.getEnd(value);
    return n > n2;
  }

  public static String rangeToString(long value) {
    long l = value >> 32;
    return "TextRange(" + (int) l + ", " + TextRange.getEnd(value) + ")";
  }

  @Override
  public final int hashCode() {
    // Folds the high and low halves together as Long.hashCode does, so equal packed values hash
    // equally.
    long l = this.packedValue;
    long l2 = l >>> 32;
    return (int) (l ^ l2);
  }

  @Override
  public final String toString() {
    return TextRange.rangeToString(this.packedValue);
  }
}
