/*
 * Upgrades version 40 to 41 by adding a tracked flag to RecipeRating, with the history view
 * dropped before and recreated after.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration40To41 extends Migration {
   public Migration40To41() {
      super(40, 41);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("DROP VIEW LimitedHistoryTimestamp");
      // The non-null default is what lets SQLite add a NOT NULL column; existing rows get 0.
      db.execSQL("ALTER TABLE `RecipeRating` ADD COLUMN `tracked` INTEGER NOT NULL DEFAULT 0");
      db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
   }
}
