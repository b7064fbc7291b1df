package app.database.migrations;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration44To45 extends Migration {
   public final AutoMigrationSpec viewRecreator = new AutoMigrationSpec() {};

   public Migration44To45() {
      super(44, 45);
   }

   @Override
   public void migrate(SupportSQLiteDatabase from) {
      // DROP VIEW has no IF EXISTS, so a version 44 database must contain the view. Existing
      // DaldaLor rows read NULL in all six new cover columns.
      from.execSQL("DROP VIEW LimitedHistoryTimestamp");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `coverid` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `coverurl` TEXT DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `coverlegend` TEXT DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `covercredit` TEXT DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT NULL");
      from.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
      // Runs only after the view has been recreated.
      this.viewRecreator.onPostMigrate(from);
   }
}
