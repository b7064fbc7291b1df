package app.db.dao

import android.os.Bundle
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.DBTaggingInfo
import com.gardenor.food.tagging.TaggingInfo
import java.time.Instant

/**
 * Saves and reads tagging info per page (type plus id), and can return the most recently saved
 * entry.
 */
abstract class TaggingRepository {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun saveInfo(taggingInfo: DBTaggingInfo)

    @Query("select * from DBTaggingInfo where pageType=:pageType and pageId=:pageId")
    abstract suspend fun queryInfo(pageType: String, pageId: String): DBTaggingInfo?

    suspend fun saveInfo(
        pageType: String,
        pageId: String,
        taggingInfo: TaggingInfo
    ) {
        // The pageTypeId key joins both parts with three underscores, e.g. "recipe" and "42" give
        // "recipe___42". Under REPLACE, a conflicting row is overwritten rather than failing.
        saveInfo(
            DBTaggingInfo(
                pageType = pageType,
                pageId = pageId,
                pageTypeId = "${pageType}___$pageId",
                event = taggingInfo.event,
                params = taggingInfo.params,
                savedTimestamp = Instant.now(),
            )
        )
    }

    @Query("select * from DBTaggingInfo order by savedTimestamp desc limit 1")
    abstract suspend fun lastInfo(): DBTaggingInfo?

    @Transaction
    open suspend fun fetchLastTaggingInfo(): TaggingInfo? {
        // No saved row gives null.
        val info = lastInfo() ?: return null

        // Runs inside the same transaction as the read.
        applyInfo(info)

        // Null params become Bundle.EMPTY.
        return TaggingInfo(info.params ?: Bundle.EMPTY, info.event)
    }

    abstract suspend fun applyInfo(info: DBTaggingInfo)
}
