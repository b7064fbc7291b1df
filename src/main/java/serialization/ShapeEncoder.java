/*
 * Contract whose encodeTo takes a JsonDeserializer and a list, returning an Object.
 */
package serialization;

import java.util.ArrayList;

import types.JsonDeserializer;

public interface ShapeEncoder<T> {
  Object encodeTo(JsonDeserializer decoder, ArrayList values);
}
