/*
 * Copies a map into a new EnumMap through an unchecked cast, and an empty input that is not
 * already an EnumMap makes the constructor throw.
 */
package app.recipe

import java.util.EnumMap

class EnumMapCopier : Function1<Map<*, *>, EnumMap<*, *>> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(map: Map<*, *>): EnumMap<*, *> = EnumMap(map as Map<Nothing, Any?>)
  companion object {
    val instance = EnumMapCopier()
  }
}
