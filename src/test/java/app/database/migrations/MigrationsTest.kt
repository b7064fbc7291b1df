/*
 * Runs the app's Room migrations on a hand-built in-memory database and checks that rows survive
 * and that new columns, views and constraints behave. openAt47 creates a fresh database at version
 * 47 holding only the tables and view that the tested migrations touch. Each test then adds rows
 * or extra tables, calls migrate on one or more migration objects in order, and queries the
 * result.
 */
package app.database.migrations

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationsTest {

    /**
     * A null name makes the helper open an in-memory database, so every call starts from an empty
     * file and runs onCreate with this schema.
     */
    private fun openAt47(): SupportSQLiteDatabase {
        val callback = object : SupportSQLiteOpenHelper.Callback(47) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `LightRecipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))")
                db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
            }

            // onUpgrade never runs, because each database is created fresh at version 47.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        val config = SupportSQLiteOpenHelper.Configuration
            .builder(ApplicationProvider.getApplicationContext()).name(null).callback(callback).build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    @Test
    fun chainFrom47To50KeepsRowsAndDefaultsNewColumns() {
        val db = openAt47()
        db.execSQL("INSERT INTO Recipe (id, title) VALUES (1, 'Tarte')")
        db.execSQL("INSERT INTO LightRecipe (id, title) VALUES (1, 'Tarte')")
        // Twelve history rows with timestamps 100 to 1200 exceed the view's limit of 10, so the
        // limit has something to cut.
        for (i in 1..12) db.execSQL("INSERT INTO SearchHistoryItem VALUES ($i, ${i * 100})")

        // The migrations run in version order, each on the schema left by the one before.
        listOf(Migration47To48(), Migration48To49(), Migration49To50()).forEach { it.migrate(db) }

        db.query("SELECT title, isSponsored, canChangePortion FROM Recipe").use {
            it.moveToFirst()
            assertEquals("Tarte", it.getString(0))
            // Both new Recipe columns are expected to default to 0 on the existing row.
            assertEquals(0, it.getInt(1))
            assertEquals(0, it.getInt(2))
        }
        db.query("SELECT isSponsored FROM LightRecipe").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        // The recreated view still yields the ten newest timestamps.
        db.query("SELECT timestamp FROM LimitedHistoryTimestamp").use {
            assertEquals(10, it.count)
            it.moveToFirst()
            // The view orders timestamps descending and keeps 10 of 12, so it yields 1200 down to
            // 300, with 1200 first.
            assertEquals(1200L, it.getLong(0))
        }
    }

    @Test
    fun tagsAddedIn46CascadeToTheirCrossReferences() {
        val db = openAt47()
        // The 45 to 46 migration runs on top of the version 47 schema to create the Tag tables.
        Migration45To46().migrate(db)
        db.execSQL("PRAGMA foreign_keys = ON")
        db.execSQL("INSERT INTO Tag (id, slug, title) VALUES (7, 'dessert', 'Dessert')")
        db.execSQL("INSERT INTO TagRecipeCrossRef (tagId, recipeId) VALUES (7, 1)")
        db.execSQL("DELETE FROM Tag WHERE id = 7")
        // A count of 0 shows the delete of tag 7 cascaded to its cross reference.
        db.query("SELECT COUNT(*) FROM TagRecipeCrossRef").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun from41AnArticleSavedWithoutATitleIsKept() {
        // As a version 41 database holds it: the tables the upgrade touches, Article's title nullable.
        val db = openAt47()
        // These stub tables, with only an id, give the upgrade's statements the tables they work
        // on.
        listOf("RecipeEquipment", "RecipeIngredient", "RecipePhoto", "RecipeStep", "SearchTermsCategory", "User",
            "DaldaLor", "DetailedDaldaLor", "DaldaLorProduct", "HighlightDocument").forEach {
            db.execSQL("CREATE TABLE `$it` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
        db.execSQL("CREATE TABLE `Article` (`id` INTEGER NOT NULL, `type` TEXT, `url` TEXT, `title` TEXT, `header` TEXT, `authorId` INTEGER NOT NULL, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, PRIMARY KEY(`id`))")
        // The insert leaves title out, so the row is saved with a null title.
        db.execSQL("INSERT INTO Article (id, url, authorId) VALUES (5, 'https://example.com/a/5', 2)")

        // Room takes a version 41 database to 43 in one step.
        Migration41To43().migrate(db)

        db.query("SELECT title, url FROM Article WHERE id = 5").use {
            it.moveToFirst()
            // After the upgrade the null title is expected as an empty string, with the row and
            // its url kept.
            assertEquals("", it.getString(0))
            assertEquals("https://example.com/a/5", it.getString(1))
        }
    }
}
