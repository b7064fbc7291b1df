package app.db.dao

import android.os.Bundle
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.DBTaggingInfo
import com.gardenor.food.tagging.TaggingInfo
import java.time.Instant

/**
 * Saves tagging info per page (type plus id) until the tagging worker sends it, and can return the
 * most recently saved entry.
 */
abstract class TaggingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun saveInfo(taggingInfo: DBTaggingInfo)

    /**
     * Deletes the info saved for that page, e.g. when the page is left before it is sent.
     */
    @Query("DELETE FROM DBTaggingInfo WHERE type = :type AND id = :id")
    abstract suspend fun cancelTaggingInfo(type: String, id: String)

    @Transaction
    open suspend fun recordTagging(
        pageType: String,
        pageId: String,
        taggingInfo: TaggingInfo
    ) {
        // The key joins both parts with three underscores, e.g. "recipe" and "42" give
        // "recipe___42". Under REPLACE, a conflicting row is overwritten rather than failing.
        saveInfo(
            DBTaggingInfo(
                type = pageType,
                id = pageId,
                key = "${pageType}___$pageId",
                event = taggingInfo.event,
                params = taggingInfo.params,
                timestamp = Instant.now(),
            )
        )
    }

    @Query("SELECT * FROM DBTaggingInfo ORDER BY timestamp DESC LIMIT 1")
    abstract suspend fun findLastInfo(): DBTaggingInfo?

    /**
     * The last saved info, taken out of the store: it is returned once.
     */
    @Transaction
    open suspend fun getTaggingInfo(): TaggingInfo? = fetchLastTaggingInfo()

    suspend fun fetchLastTaggingInfo(): TaggingInfo? {
        // No saved row gives null.
        val info = findLastInfo() ?: return null

        // Runs inside the same transaction as the read.
        applyInfo(info)

        // Null params become Bundle.EMPTY.
        return TaggingInfo(info.event, info.params ?: Bundle.EMPTY)
    }

    @Delete
    abstract suspend fun applyInfo(info: DBTaggingInfo)
}
