/*
 * ClassValue whose computeValue throws AbstractMethodError, so get fails for any class.
 */
package serialization;

public final class ClassValueHolder extends ClassValue<SerializerHolder<Object>> {
  protected SerializerHolder<Object> computeValue(Class<?> cls) {
    throw new AbstractMethodError();
  }
}
