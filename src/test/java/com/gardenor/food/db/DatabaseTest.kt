package com.gardenor.food.db

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.ArticlePartMigration
import app.database.migrations.Migration46To47
import app.db.RequestPage
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.TaggingInfo
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Built the way the app's component builds it. */
    private val database = Room.databaseBuilder(context, Database::class.java, "database")
        .fallbackToDestructiveMigrationFrom(*(0 until 34).toList().toIntArray())
        .fallbackToDestructiveMigrationOnDowngrade()
        .addMigrations(ArticlePartMigration(context), Migration46To47.INSTANCE)
        .build()

    @After
    fun close() = database.close()

    @Test
    fun opensAtFiftyAndHandsTheLastTaggingOutOnce() = runBlocking {
        assertEquals(50, database.openHelper.readableDatabase.version)
        val dao = database.taggingDao()
        dao.recordTagging("recipe", "42", TaggingInfo("recipe_view", bundleOf("from" to "home", "rank" to 3)))
        dao.recordTagging("article", "7", TaggingInfo("article_view", bundleOf()))
        // Leaving the article cancels its tagging; the recipe's stays to be sent.
        dao.cancelTaggingInfo("article", "7")

        val info = dao.getTaggingInfo()!!
        assertEquals("recipe_view", info.event)
        assertEquals("home", info.params.getString("from"))
        assertEquals(3, info.params.getInt("rank"))
        assertNull(dao.getTaggingInfo())
    }

    @Test
    fun requestPagesKeepTheirFiltersAndAreClearedPerRequest() = runBlocking {
        val dao = database.requestDao()
        val today = LocalDate.of(2024, 5, 1)
        val counts = ObjectLongMaps.mutable.empty<String>().apply { put("dessert", 12L); put("starter", 0L) }
        val filters = mapOf("type" to FilterDetails(FilterOptions.Count(counts), 12), "time" to FilterDetails(FilterOptions.Other, 3))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today, 1), totalCount = 15, filters = filters))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today, 2), totalCount = 15))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today.plusDays(1), 1), totalCount = 4))

        val page = dao.getRequestPage(TopRecipesKey(today, 1))!!
        assertEquals(15, page.totalCount)
        assertEquals(12L, (page.filters!!["type"]!!.options as FilterOptions.Count).counts.get("dessert"))
        assertEquals(FilterOptions.Other, page.filters!!["time"]!!.options)

        // All pages of that day's request go; the next day's stays.
        dao.clearRequestPages(TopRecipesKey(today, 2))
        assertNull(dao.getRequestPage(TopRecipesKey(today, 1)))
        assertNull(dao.getRequestPage(TopRecipesKey(today, 2)))
        assertEquals(4, dao.getRequestPage(TopRecipesKey(today.plusDays(1), 1))!!.totalCount)
    }
}
