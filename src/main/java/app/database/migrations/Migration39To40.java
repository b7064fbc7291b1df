/*
 * Upgrades version 39 to 40 by adding a nullable filters BLOB to RequestPage, with the
 * search-history timestamp view dropped before and recreated after.
 */
package app.database.migrations;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration39To40 extends Migration {
    public final AutoMigrationSpec viewRecreator;

    public Migration39To40() {
        super(39, 40);
        this.viewRecreator = new AutoMigrationSpec() {};
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // DROP VIEW has no IF EXISTS, so a version 39 database must contain this view.
        db.execSQL("DROP VIEW LimitedHistoryTimestamp");
        db.execSQL("ALTER TABLE `RequestPage` ADD COLUMN `filters` BLOB DEFAULT NULL");
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        this.viewRecreator.onPostMigrate(db);
    }
}
