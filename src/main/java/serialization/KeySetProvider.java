/*
 * Interface for types that can report a set of string keys.
 */
package serialization;

import java.util.Set;

public interface KeySetProvider {
  Set<String> keys();
}
