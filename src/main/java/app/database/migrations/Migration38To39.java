package app.database.migrations;

import schema.SchemaMigration;

import sqlstore.SqlDatabase;

import tagging.TagParamsHelper;

public final class Migration38To39 extends SchemaMigration {
    public final TagParamsHelper tagParamsHelper;

    public Migration38To39() {
        super(38, 39);
        this.tagParamsHelper = new TagParamsHelper();
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // TaggingInfoParam rows are dropped, not copied, and existing DBTaggingInfo rows get NULL
        // params. The view is recreated at the end.
        androidx.datastore.preferences.protobuf.e_2.i(database, "DROP VIEW LimitedHistoryTimestamp",
                "DROP TABLE `TaggingInfoParam`", "ALTER TABLE `DBTaggingInfo` ADD COLUMN `params` BLOB DEFAULT NULL",
                "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        this.tagParamsHelper.getClass();
    }
}
