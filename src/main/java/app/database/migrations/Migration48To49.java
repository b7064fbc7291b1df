/*
 * Room migration from 48 to 49 that adds canChangePortion to Recipe, with existing rows set to 0;
 * the history view is dropped and recreated around the change.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration48To49 extends Migration {
    public Migration48To49() {
        super(48, 49);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        database.execSQL("ALTER TABLE `Recipe` ADD COLUMN `canChangePortion` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
