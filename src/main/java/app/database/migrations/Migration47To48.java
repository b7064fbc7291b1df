package app.database.migrations;

import androidx.datastore.preferences.protobuf.e_2;

import java.io.IOException;

import migration.SchemaMigration;

import schema.SchemaHelper;

import sqlite.Database;

public final class Migration47To48 extends SchemaMigration {
    public final SchemaHelper schemaHelper;

    public Migration47To48() {
        super(47, 48);
        this.schemaHelper = new SchemaHelper();
    }

    @Override
    public final void migrate(Database database) throws IOException {
        // Existing rows in both tables get 0, because an added NOT NULL column needs a default.
        e_2.i(database, "DROP VIEW LimitedHistoryTimestamp", "ALTER TABLE `Recipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `LightRecipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0", "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        // Runs only after the columns exist and the view has been recreated.
        schemaHelper.apply(database);
    }
}
