/*
 * Immutable wrapper holding one KSerializer in a final field.
 */
package serialization;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder<T> {

  public final KSerializer<T> serializer;

  public SerializerHolder(final KSerializer<T> serializer) {
    this.serializer = serializer;
  }
}
