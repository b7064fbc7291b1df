/*
 * ClassValue of SerializerCache whose computeValue throws AbstractMethodError, so get fails.
 */
package serialization;

public final class SerializerClassValue extends ClassValue<SerializerCache<Object>> {
  protected SerializerCache<Object> computeValue(Class<?> cls) {
    throw new AbstractMethodError();
  }
}
