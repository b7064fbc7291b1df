/*
 * Stores one part of a page: the owning page id, its position on the page and the embedded part
 * columns.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.PrimaryKey
import com.gardenor.food.model.PagePart

data class DBPagePart(
	@PrimaryKey(autoGenerate = true) val id: Long,
	@ColumnInfo(name = "page_id") val pageId: Long,
	val order: Int,
	@Embedded val part: PagePart,
)
