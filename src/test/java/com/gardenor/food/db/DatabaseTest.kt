/*
 * Builds the Room Database with the app's migration setup, then checks its version and several
 * DAOs. Those DAOs hold tagging records, cached request pages with filters, full recipes with
 * favorites, ratings, the recipe history and pages of recipes. Each test writes through a DAO and
 * reads back through the same or another DAO, often via a flow's first value; the database is
 * closed afterwards. Most checks are about order kept, nested parts rebuilt, and rows removed by
 * delete or clear calls.
 */
package com.gardenor.food.db

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.ArticlePartMigration
import app.article2.RecipeRating
import app.data.DatabaseConverters
import app.database.migrations.Migration46To47
import app.db.Favorite
import app.db.RequestPage
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepContent
import com.gardenor.food.model.StepList
import com.gardenor.food.model.User
import com.google.common.collect.ImmutableListMultimap
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.TaggingInfo
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        // The app parses advice into deeplink spans; here its text stays as it is.
        .addTypeConverter(DatabaseConverters { Advice(it, it) })
        .build()

    @After
    fun close() = database.close()

    @Test
    fun opensAtFiftyAndHandsTheLastTaggingOutOnce() = runBlocking {
        // The builder falls back to recreating the database for versions 0 to 33 (0 until 34) and
        // on downgrade, and adds ArticlePartMigration and Migration46To47. A fresh database must
        // open at version 50.
        assertEquals(50, database.openHelper.readableDatabase.version)
        val dao = database.taggingDao()
        // The params Bundle holds a string and an int, and both are read back below with their
        // types.
        dao.recordTagging("recipe", "42", TaggingInfo("recipe_view", bundleOf("from" to "home", "rank" to 3)))
        dao.recordTagging("article", "7", TaggingInfo("article_view", bundleOf()))
        // Leaving the article cancels its tagging; the recipe's stays to be sent.
        dao.cancelTaggingInfo("article", "7")

        // getTaggingInfo hands out the pending record and removes it, so the second call returns
        // null.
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
        // An eclipse-collections object-to-long map, including a zero count, is stored inside the
        // filter.
        val counts = ObjectLongMaps.mutable.empty<String>().apply { put("dessert", 12L); put("starter", 0L) }
        val filters = mapOf("type" to FilterDetails(FilterOptions.Count(counts), 12), "time" to FilterDetails(FilterOptions.Other, 3))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today, 1), totalCount = 15, filters = filters))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today, 2), totalCount = 15))
        dao.insertRequestPage(RequestPage(TopRecipesKey(today.plusDays(1), 1), totalCount = 4))

        val page = dao.getRequestPage(TopRecipesKey(today, 1))!!
        assertEquals(15, page.totalCount)
        // The Count options come back with their map, 12 for "dessert".
        assertEquals(12L, (page.filters!!["type"]!!.options as FilterOptions.Count).counts.get("dessert"))
        assertEquals(FilterOptions.Other, page.filters!!["time"]!!.options)

        // All pages of that day's request go; the next day's stays.
        dao.clearRequestPages(TopRecipesKey(today, 2))
        // The page number in the key given to clearRequestPages does not limit the clear: page 1
        // goes as well.
        assertNull(dao.getRequestPage(TopRecipesKey(today, 1)))
        assertNull(dao.getRequestPage(TopRecipesKey(today, 2)))
        assertEquals(4, dao.getRequestPage(TopRecipesKey(today.plusDays(1), 1))!!.totalCount)
    }

    private val camille = User(1, nickname = "Camille")

    @Test
    fun aSavedRecipeIsReadBackWithItsPartsInOrderAndItsFavorite() = runBlocking {
        val recipe = Recipe(
            id = 101, title = "Tarte aux pommes", author = camille, canChangePortion = true,
            advice = Advice("<p>Servir tiède</p>", "Servir tiède"), adviceAuthor = camille,
            totalTime = Duration.ofMinutes(50),
            ingredients = listOf(
                IngredientGroup("Pâte", listOf(Ingredient(singular = "farine"), null, Ingredient(singular = "beurre"))),
                IngredientGroup("Garniture", listOf(Ingredient(singular = "pomme", quantity = 4f))),
            ),
            equipments = listOf(Equipment("Moule"), Equipment("Rouleau")),
            steps = StepList(listOf(Step("Pâte", StepContent.fromHtml("<p>Étaler la pâte.</p>")), Step("Cuisson", StepContent.fromHtml("<p>Cuire 35 minutes.</p>")))),
            tags = ImmutableListMultimap.of("category", "dessert"),
        )
        val recipes = database.recipeDao()
        recipes.saveRecipe(recipe)
        // This favorite row for id 101 is what makes isFavorite true on the read below.
        database.favoriteDao().insertFavorite(Favorite(101, Instant.ofEpochMilli(1000)))

        // toRecipe rebuilds the Recipe from the joined rows.
        val stored = recipes.observeRecipeWithSteps(101).first()!!.toRecipe()
        assertEquals(listOf("Pâte", "Garniture"), stored.ingredients.map { it!!.title })
        // The null entry in the first group is not stored, so the group reads back with two
        // ingredients instead of three.
        assertEquals(listOf("farine", "beurre"), stored.ingredients[0]!!.ingredients.map { it!!.singular })
        assertEquals(4f, stored.ingredients[1]!!.ingredients[0]!!.quantity)
        assertEquals(listOf("Moule", "Rouleau"), stored.equipments.map { it!!.label })
        // Step HTML reads back as converted text, without its tags.
        assertEquals(listOf("Étaler la pâte.", "Cuire 35 minutes."), stored.steps.map { it.content!!.convertedContent.toString() })
        assertEquals("Camille", stored.author!!.nickname)
        // The advice's original HTML is kept as saved.
        assertEquals("<p>Servir tiède</p>", stored.advice!!.originalContent)
        assertEquals(Duration.ofMinutes(50), stored.totalTime)
        assertEquals(listOf("dessert"), stored.tags["category"])
        assertTrue(stored.isFavorite)
        // The favorites list holds the full recipe too.
        assertEquals("Tarte aux pommes", database.favoriteDao().getFavoritesFlow().first().single().recipe!!.recipe.title)

        database.favoriteDao().deleteFavorite(101)
        // Deleting the favorite turns isFavorite false while the recipe itself stays.
        assertFalse(recipes.observeRecipeWithSteps(101).first()!!.toRecipe().isFavorite)
        recipes.deleteRecipe(101)
        assertNull(recipes.observeRecipeWithSteps(101).first())
    }

    @Test
    fun ratingsAreUpdatedInPlaceTrackedOnceAndCleared() = runBlocking {
        val dao = database.recipeDao()
        // upsertEntry returns the entry as stored; a first insert equals the value given.
        assertEquals(RecipeRating(101, 4), dao.upsertEntry(RecipeRating(101, 4)))
        // After this call with id 101 the stored entry is tracked, as the update below shows.
        dao.fetchPhotoIds(longArrayOf(101))
        // An update keeps the stored tracked flag and takes the new rate.
        val updated = dao.upsertEntry(RecipeRating(101, 2, timestamp = Instant.ofEpochMilli(5000)))
        assertTrue(updated.tracked)
        // observeCount gives the latest rate, 2, for 101. For 102, which has no entry, it gives
        // null.
        assertEquals(2, dao.observeCount(101).first())
        assertEquals(Instant.ofEpochMilli(5000), dao.findEntry(101)!!.timestamp)
        assertNull(dao.observeCount(102).first())

        // After insertRaw, findEntry finds no entry for 101.
        dao.insertRaw()
        assertNull(dao.findEntry(101))
    }

    @Test
    fun theHistoryKeepsTheTenLatestRecipes() = runBlocking {
        val dao = database.recipeDao()
        // Twelve recipes are saved through insertFavoriteRecipe with a 2 ms pause after each, so
        // each save comes later than the one before.
        for (id in 1L..12L) {
            dao.insertFavoriteRecipe(LightRecipe(id, "Recette $id", camille))
            Thread.sleep(2)
        }
        val history = dao.observeRecipeList().first()!!
        // Only ten remain, newest first: ids 12 down to 3, with the two oldest, 1 and 2, gone.
        assertEquals((12L downTo 3L).toList(), history.map { it.searchItem.recipeId })
        assertEquals("Recette 12", history[0].recipe!!.toRecipe().title)
        assertEquals("Camille", history[0].recipe!!.toRecipe().author!!.nickname)
    }

    @Test
    fun aPageOfRecipesIsReadBackWithItsOrder() = runBlocking {
        val dao = database.recipeDao()
        val key = TopRecipesKey(LocalDate.of(2024, 5, 1), 1)
        val items = listOf(LightRecipe(103, "Mousse au chocolat", camille), LightRecipe(101, "Tarte aux pommes", camille))
        // The total is stored as given: 4, though the page holds two recipes.
        dao.savePage(key, ResultPage(items, total = 4))

        // The query takes the page number and the key's name and cacheKey.
        val page = dao.observeSearchResults(1, key.name, key.cacheKey).first()!!
        assertEquals(4, page.page.totalCount)
        // Each recipe is placed by the order row matching its id. That gives the saved order, 103
        // then 101.
        val byOrder = page.recipes.sortedBy { recipe -> page.orders.first { it.resultId == recipe.recipe.id }.order }
        assertEquals(listOf("Mousse au chocolat", "Tarte aux pommes"), byOrder.map { it.toRecipe().title })
        // No page 2 was saved for this key, so its read is null.
        assertNull(dao.observeSearchResults(2, key.name, key.cacheKey).first())
    }
}
