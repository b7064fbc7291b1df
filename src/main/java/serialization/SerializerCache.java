/*
 * Concurrent map from a list of TypeRef to a Result holding either a KSerializer or its failure.
 */
package serialization;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.List;

import kotlinx.serialization.KSerializer;

import runtime.Result;
import types.TypeRef;

public final class SerializerCache<T> {
  public final ConcurrentHashMap<List<TypeRef>, Result<KSerializer<T>>> serializersByShape = new ConcurrentHashMap<>();
}
