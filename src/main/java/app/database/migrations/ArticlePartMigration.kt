/*
 * Upgrades schema 43 to 44 in three steps: it reads every DBArticlePart row that has innercontent
 * into memory, adds the innercontentLength column, then rewrites each buffered row through
 * ArticlePartInsertAction inside one transaction.
 */
package app.database.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.eclipse.collections.impl.factory.primitive.LongObjectMaps

class ArticlePartMigration(val context: Context) : Migration(43, 44) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Rows are buffered by id so the cursor is closed before the schema changes; a repeated id
        // would keep only the last row read.
        val contents = LongObjectMaps.mutable.empty<ArticlePartInfo>()
        val cursor =
            db.query("SELECT id, innercontent, innertitle FROM `DBArticlePart` WHERE innercontent IS NOT NULL")
        cursor.use {
            val idIndex = cursor.getColumnIndex("id")
            val contentIndex = cursor.getColumnIndex("innercontent")
            val titleIndex = cursor.getColumnIndex("innertitle")

            while (cursor.moveToNext()) {
                contents.put(
                    cursor.getLong(idIndex),
                    ArticlePartInfo(
                        title = if (!cursor.isNull(titleIndex)) cursor.getString(titleIndex) else null,
                        content = cursor.getString(contentIndex)
                    )
                )
            }
        }

        db.execSQL("DROP VIEW LimitedHistoryTimestamp")
        db.execSQL("ALTER TABLE `DBArticlePart` ADD COLUMN `innercontentLength` INTEGER DEFAULT NULL")
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")

        // If any row update throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back every update.
        db.beginTransaction()
        try {
            val action = ArticlePartInsertAction(db, this)
            contents.forEachKeyValue { id, info -> action(id, info) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
