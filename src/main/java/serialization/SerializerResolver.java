/*
 * Contract returning the KSerializer for a given JsonDeserializer descriptor.
 */
package serialization;

import kotlinx.serialization.KSerializer;

import types.JsonDeserializer;

public interface SerializerResolver<T> {
  KSerializer<T> serializerFor(final JsonDeserializer<Object> descriptor);
}
