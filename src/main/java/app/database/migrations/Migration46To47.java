/*
 * Room migration from schema version 46 to 47 that changes nothing in the database, so this
 * upgrade step succeeds without touching any table.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration46To47 extends Migration {
    public static final Migration46To47 INSTANCE = new Migration46To47();

    public Migration46To47() {
        super(46, 47);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // No statements are run for this version step.
    }
}
