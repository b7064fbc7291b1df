/*
 * Builds a bare SQLite database by hand to check that SharedUtils.onPostMigrate marks recipes by
 * brand users as sponsored. The same change must apply in both recipe tables. A second test checks
 * SharedUtils.previousIndex for two AdPlacement settings.
 */
package app.util2

import android.app.Application
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import predicates.AdPlacement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedUtilsTest {

    @Test
    fun recipesOfBrandUsersBecomeSponsoredAfterTheMigration() {
        // No name is set, so the framework helper opens an in-memory database. The callbacks are
        // empty because the test creates its own tables.
        val config = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {}
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL("CREATE TABLE User (id INTEGER PRIMARY KEY, isBrand INTEGER NOT NULL)")
        for (table in listOf("Recipe", "LightRecipe")) {
            db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY, authorId INTEGER NOT NULL, isSponsored INTEGER NOT NULL DEFAULT 0)")
            // Rows 1 and 3 belong to author 10 and row 2 to author 20. Every row starts with
            // isSponsored 0 from the column default.
            db.execSQL("INSERT INTO $table (id, authorId) VALUES (1, 10), (2, 20), (3, 10)")
        }
        // User 10 is a brand and user 20 is not, so rows 1 and 3 should end up sponsored in each
        // table and row 2 should not.
        db.execSQL("INSERT INTO User (id, isBrand) VALUES (10, 1), (20, 0)")

        SharedUtils.onPostMigrate(db)

        for (table in listOf("Recipe", "LightRecipe")) {
            db.query("SELECT id FROM $table WHERE isSponsored = 1 ORDER BY id").use { cursor ->
                val ids = generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList()
                assertEquals(listOf(1L, 3L), ids)
            }
        }
        db.close()
    }

    @Test
    fun theFirstAdSlotFollowsThePlacement() {
        // AdPlacement(4) alone gives 3. Adding firstAdIndex = 2 gives 1, so when given, that value
        // rather than the 4 decides the result.
        assertEquals(3, SharedUtils.previousIndex(AdPlacement(4)))
        assertEquals(1, SharedUtils.previousIndex(AdPlacement(4, firstAdIndex = 2)))
    }
}
