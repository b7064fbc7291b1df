/*
 * Abstract buffer exposing its array and size. increment adds one to the size through the
 * subclass's getSize and setSize.
 */
package serialization;

public abstract class GrowableBuffer<Array> {
  public abstract Array getBuffer();

  public abstract int getSize();

  public abstract void setSize(int size);

  public static void increment(GrowableBuffer buffer) {
    buffer.setSize(buffer.getSize() + 1);
  }
}
