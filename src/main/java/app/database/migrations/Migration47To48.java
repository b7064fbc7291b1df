/*
 * Room migration from 47 to 48 that adds an isSponsored flag to Recipe and LightRecipe, with
 * existing rows set to 0. The history view is dropped before the change and recreated after it.
 */
package app.database.migrations;



import androidx.room.migration.Migration;

import androidx.room.migration.AutoMigrationSpec;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration47To48 extends Migration {
    public final AutoMigrationSpec schemaHelper;

    public Migration47To48() {
        super(47, 48);
        this.schemaHelper = new AutoMigrationSpec() {};
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        database.execSQL("ALTER TABLE `Recipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        // The spec's post-migrate hook runs last, after all SQL; this anonymous spec overrides
        // nothing, so the hook keeps its default empty body.
        schemaHelper.onPostMigrate(database);
    }
}
