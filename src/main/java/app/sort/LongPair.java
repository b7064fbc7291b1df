/*
 * Immutable holder for a start and end value, both longs.
 */
package app.sort;

/**
 * two longs
 */
public final class LongPair {

  public final long start,end;

  public LongPair(int a, long start,long end){
    this.start=start;
    this.end=end;
  }
}
