package app.database.migrations;

import app.util2.ViewRecreator;
import d5.Migration;
import h5.SupportSQLiteDatabase;
import androidx.datastore.preferences.protobuf.e_2;

public final class Migration44To45 extends Migration {
   public final ViewRecreator viewRecreator = new ViewRecreator();

   public Migration44To45() {
      super(44, 45);
   }

   @Override
   public void migrate(SupportSQLiteDatabase from) {
      // DROP VIEW has no IF EXISTS, so a version 44 database must contain the view. Existing
      // DaldaLor rows read NULL in all six new cover columns.
      e_2.i(from, "DROP VIEW LimitedHistoryTimestamp",
            "ALTER TABLE `DaldaLor` ADD COLUMN `coverid` INTEGER DEFAULT NULL",
            "ALTER TABLE `DaldaLor` ADD COLUMN `coverurl` TEXT DEFAULT NULL",
            "ALTER TABLE `DaldaLor` ADD COLUMN `coverlegend` TEXT DEFAULT NULL");
      e_2.i(from,
            "ALTER TABLE `DaldaLor` ADD COLUMN `covercredit` TEXT DEFAULT NULL",
            "ALTER TABLE `DaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL",
            "ALTER TABLE `DaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT NULL",
            "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
      // Runs only after the view has been recreated.
      this.viewRecreator.recreate(from);
   }
}
