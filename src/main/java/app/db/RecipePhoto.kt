/*
 * Stores a photo with its position and an optional saved time, and exposes that time through
 * TimestampProvider.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.article2.TimestampProvider
import com.gardenor.food.model.Photo
import java.time.Instant

/**
 * No foreign key ties photos to a recipe or page. Pages reach them through the photo join table.
 */
@Entity(
	tableName = "photos",
)
data class RecipePhoto(
	@PrimaryKey(autoGenerate = true) val id: Long = 0,
	@Embedded val photo: Photo,
	@ColumnInfo(name = "order_index") val order: Int,
	@ColumnInfo(name = "timestamp") val savedTimestamp: Instant?,
) : TimestampProvider {
	/**
	 * Returns null when no time was saved.
	 */
	override val timestamp get() = savedTimestamp
}
