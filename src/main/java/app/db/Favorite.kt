/*
 * Marks a recipe as a favorite with the time it was marked, one row per recipe.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
  tableName = "favorites",
  indices = [Index(value = ["timestamp"], orders = [Index.Order.DESC])]
)
/**
 * The descending timestamp index serves newest-first reads. The column default stores localOnly as
 * false when no value is inserted.
 */
data class Favorite(
  @PrimaryKey val recipeId: Long,
  @ColumnInfo(index = true)
  val timestamp: Instant,
  @ColumnInfo(defaultValue = "0") val localOnly: Boolean = false
) {

  // Favorites are identified by their recipe only
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as Favorite
    return recipeId == other.recipeId
  }

  /**
   * Hashes only recipeId, matching equals, so sets treat two favorites of one recipe with
   * different timestamps as one.
   */
  override fun hashCode(): Int = recipeId.hashCode()
}
