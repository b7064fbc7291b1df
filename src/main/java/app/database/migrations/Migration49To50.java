/*
 * Room migration from 49 to 50 whose only work is dropping and recreating the
 * LimitedHistoryTimestamp view with its unchanged query for the ten newest search timestamps.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration49To50 extends Migration {
    public Migration49To50() {
        super(49, 50);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
