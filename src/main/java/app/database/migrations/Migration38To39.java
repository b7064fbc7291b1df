/*
 * Moves the schema from 38 to 39 by dropping TaggingInfoParam without copying its rows and adding
 * a nullable params BLOB column to DBTaggingInfo, between dropping and recreating the history
 * view.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.AutoMigrationSpec;

public final class Migration38To39 extends Migration {
    public final AutoMigrationSpec tagParamsHelper;

    public Migration38To39() {
        super(38, 39);
        this.tagParamsHelper = new AutoMigrationSpec() {};
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        database.execSQL("DROP TABLE `TaggingInfoParam`");
        // Existing DBTaggingInfo rows get NULL in params.
        database.execSQL("ALTER TABLE `DBTaggingInfo` ADD COLUMN `params` BLOB DEFAULT NULL");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        this.tagParamsHelper.getClass();
    }
}
