/*
 * Stores one photo of an article part per row, with an order number. An id of 0 lets Room generate
 * the key on insert.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.gardenor.food.model.Photo

/**
 * Orders lead this composite index, and articlePartId also gets its own index.
 */
@Entity(
  tableName = "articles_parts_photos",
  indices = [Index(value = ["order", "articlePartId"])]
)
data class ArticlePartPhoto(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  @Embedded val photo: Photo,
  @ColumnInfo(index = true) val articlePartId: Long,
  val order: Int
)
