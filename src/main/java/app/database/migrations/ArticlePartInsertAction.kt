/*
 * Updates one DBArticlePart row by id: parses its content with the migration's context and title,
 * then writes the parsed content and its length into innercontent and innercontentLength.
 */
package app.database.migrations

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import markup.parseContent

class ArticlePartInsertAction(val database: SupportSQLiteDatabase, val migration: ArticlePartMigration) :
    kotlin.jvm.internal.Lambda<Unit>(2),
    Function2<Long, ArticlePartInfo, Unit> {

    override fun invoke(id: Long, info: ArticlePartInfo) {
        // Conflict algorithm 0 is SQLiteDatabase.CONFLICT_NONE; the count of affected rows is not
        // used.
        database.update(
            "DBArticlePart",
            0,
            ContentValues().apply {
                val articlePartContent = parseContent(migration.context, info.content, info.title)
                put("innercontent", articlePartContent.content)
                put("innercontentLength", articlePartContent.contentLength)
            },
            "id = ?",
            arrayOf(id)
        )
    }
}
