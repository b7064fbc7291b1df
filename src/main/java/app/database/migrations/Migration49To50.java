package app.database.migrations;

import migration.SchemaMigration;

import sqlite.Database;

public final class Migration49To50 extends SchemaMigration {
    public Migration49To50() {
        super(49, 50);
    }

    @Override
    public final void migrate(Database database) {
        // This step only rebuilds the view, and its definition stays the same.
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
