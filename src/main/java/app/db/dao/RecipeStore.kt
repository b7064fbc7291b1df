/*
 * Stores recipes, pages of search results, pages of photos, ratings and access history by
 * composing abstract insert and query hooks that a subclass supplies. The concrete save methods
 * fix the order of writes: parent rows go first, then child rows that carry the ids or positions
 * those parents produced. Each list position is kept as an order field so lists can be read back
 * in sequence. Ratings are looked up before they are written, so the same method can either insert
 * or update.
 */
package app.db.dao

import app.util.collections.distinctById
import com.gardenor.food.db.Database
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NullablePhoto
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RequestKey
import app.article2.RecipeRating
import app.db.DbRecipe
import app.db.DBLightRecipe
import app.db.RecipeEquipment
import app.db.RecipeInHistory
import app.db.RecipePage
import app.db.RecipePhotoPage
import app.db.RecipeIngredient
import app.db.RecipeIngredientGroup
import app.db.RecipeListCrossRef
import app.db.RecipePhoto
import app.db.RecipePhotoListCrossRef
import app.db.RecipeStep
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.SearchHistoryItem
import java.time.Instant
import kotlinx.coroutines.flow.Flow

abstract class RecipeStore(database: Database) {

    /**
     * Used here only to write request pages and their order rows; every other write goes through
     * the abstract hooks.
     */
    val dao = database.requestDao()

    /**
     * Writes the recipes first, then their authors. Null authors are dropped, duplicates are
     * removed by id, and only User instances are kept. For example, authors [A, A, null] lead to
     * one insertRecipeAuthors call with [A] if A is a User.
     */
    suspend fun saveUsers(list: List<LightRecipe>) {
        insertUsers(list)
        val users = list.mapNotNull { it.author }.distinctById().filterIsInstance<User>()
        insertRecipeAuthors(users)
    }

    abstract suspend fun insertUsers(list: List<LightRecipe>)

    abstract suspend fun insertRecipeAuthors(users: List<User>)

    abstract suspend fun insertPhotos(list: List<RecipePhoto>): LongArray

    abstract suspend fun insertEntry(recipe: RecipeRating)

    suspend fun saveRecipe(recipe: Recipe) {
        // The stored copy is always unfavorited and stamped with the current time, whatever the
        // argument held.
        insertRecipe(recipe.copy(isFavorite = false, savedTimestamp = Instant.now()))
        saveIngredients(recipe.id, recipe.ingredients.filterNotNull())
        // Null equipment is dropped but order keeps the original index, so [a, null, b] is stored
        // with orders 0 and 2.
        val equipment =
            recipe.equipments.mapIndexedNotNull { index, e -> e?.let { RecipeEquipment(equipment = it, recipeId = recipe.id, order = index) } }
        insertDetails(equipment)

        // Steps are not filtered, so every step gets a row whose order is its index.
        val steps = recipe.steps.mapIndexed { index, step ->
            RecipeStep(recipeId = recipe.id, step = step, order = index)
        }

        insertSteps(steps)

        val users = recipe.users.distinctById().filterIsInstance<User>()
        insertRecipeAuthors(users)

    }

    abstract suspend fun insertRecipe(recipe: Recipe)

    suspend fun savePage(key: RequestKey, page: ResultPage<LightRecipe>) {

        // One timestamp is shared by every item of the page.
        val now = Instant.now()
        val recipeWithSavedTime = page.items.map { it.copy(isFavorite = false, savedTimestamp = now) }
        saveUsers(recipeWithSavedTime)

        // The cross-refs and order rows below read requestPage.id, so they are built only after
        // this insert.
        val requestPage = RequestPage(key, page.total, page.filters)
        dao.insertRequestPage(requestPage)
        val crossRefs = page.items.map { RecipeListCrossRef(requestPageId = requestPage.id, recipeId = it.id) }
        insertRecipes(crossRefs)

        // Order is the item's position in page.items, which lets the page be rebuilt in its
        // received sequence.
        dao.insertRequestPageOrders(page.items.mapIndexed { index, recipe ->
            RequestPageOrder(
                requestPageId = requestPage.id,
                resultId = recipe.id,
                order = index
            )
        })

    }

    abstract suspend fun insertRecipes(items: List<RecipeListCrossRef>)

    suspend fun savePhotos(key: RecipePhotosKey, page: ResultPage<NullablePhoto>) {
        val now = Instant.now()
        // Items without a photo are skipped; the order counts only the kept photos
        val ids = insertPhotos(page.items.asSequence().mapNotNull { it.photo }.mapIndexed { index, photo ->
            RecipePhoto(
                photo = photo,
                order = index,
                savedTimestamp = now
            )
        }.toList())

        // Photo pages are keyed by the request alone and carry no total or filters.
        val requestPage = RequestPage(key)
        dao.insertRequestPage(requestPage)
        // One cross-ref is made for each id returned by insertPhotos, in the order they were
        // returned.
        insertPhotoEntries(ids.map {
            RecipePhotoListCrossRef(
                requestPageId = requestPage.id,
                photoId = it
            )
        })
    }

    abstract suspend fun insertPhotoEntries(list: List<RecipePhotoListCrossRef>)

    abstract suspend fun insertSteps(steps: List<RecipeStep>)

    /** Marks the ratings of these recipes as tracked. */
    abstract suspend fun fetchPhotoIds(ids: LongArray)

    /** Sets the title of a stored light recipe. */
    abstract suspend fun updateText(id: Long, text: String)

    /**
     * With no stored entry, the argument is inserted and returned unchanged. Otherwise only rating
     * and timestamp are updated, and the old entry is returned with those two values replaced, so
     * its tracked flag and other fields come from storage rather than from the argument.
     */
    suspend fun upsertEntry(recipe: RecipeRating): RecipeRating {

        val old = findEntry(recipe.recipeId)
        return if (old == null) {
            insertEntry(recipe)
            recipe
        } else {
            updateEntry(recipe.recipeId, recipe.rating, recipe.timestamp)
            old.copy(tracked = old.tracked, rating = recipe.rating, timestamp = recipe.timestamp)
        }
    }

    suspend fun insertFavoriteRecipe(recipe: LightRecipe) {

        // Any nonzero count means the recipe is stored already, and its recipe and author rows are
        // then left untouched.
        val isSaved = hasRecipe(recipe.id) != 0

        if (!isSaved) {
            saveRecipeAuthor(recipe)
        }

        // The access is recorded before getLastSyncTime is read, so the new entry counts toward
        // the cut-off. Nothing is trimmed when getLastSyncTime returns null.
        recordAccess(SearchHistoryItem(recipe.id, Instant.now()))
        getLastSyncTime()?.let { updateLastSync(it) }
    }

    /** Deletes every stored rating. */
    abstract suspend fun insertRaw()

    abstract suspend fun deleteAll()

    /** Keeps the history entries from [time] on (see getLastSyncTime). */
    abstract suspend fun updateLastSync(time: Instant?)

    abstract suspend fun deleteRecipe(id: Long)

    /** The ids among [ids] of the light recipes already stored. */
    abstract suspend fun deleteRecipes(ids: LongArray): LongArray

    abstract fun observeRecipeList(): Flow<List<RecipeInHistory>?>

    abstract fun observeRecipe(id: Long): Flow<DBLightRecipe?>

    /** The oldest time the history keeps: that of its tenth latest entry, or of its oldest one. */
    abstract suspend fun getLastSyncTime(): Instant?

    abstract fun observeRecipeWithSteps(id: Long): Flow<DbRecipe?>

    /** The stored page of light recipes of a request (its name, cache key and page). */
    abstract fun observeSearchResults(pageNumber: Int, name: String, cacheKey: String): Flow<RecipePage?>

    /** The stored page of recipe photos of a request (its name, cache key and page). */
    abstract fun observeFilteredRecipes(pageNumber: Int, name: String, cacheKey: String): Flow<RecipePhotoPage?>

    abstract suspend fun findEntry(recipeId: Long): RecipeRating?

    /** The stored rating of the recipe, null when it has none. */
    abstract fun observeCount(id: Long): Flow<Int?>

    abstract suspend fun loadAllEntries(): Array<RecipeRating?>

    abstract suspend fun hasRecipe(recipeId: Long): Int

    abstract suspend fun insertDetails(equipment: List<RecipeEquipment>)

    abstract suspend fun recordAccess(item: SearchHistoryItem)

    /**
     * Groups are inserted first because each ingredient needs its group's id. ids[index] relies on
     * the returned array matching the group list one to one.
     */
    suspend fun saveIngredients(recipeId: Long, groups: List<IngredientGroup>) {
        val ids = insertIngredientGroups(groups.mapIndexed { index, group ->
            RecipeIngredientGroup(recipeId = recipeId, title = group.title, order = index)
        })

        // Null ingredients are dropped, and order keeps the index within the group. A group at
        // index 0 holding [x, null, y] yields rows under ids[0] with orders 0 and 2.
        val ingredients = groups.flatMapIndexed { index, group ->
            group.ingredients.mapIndexedNotNull { i, ingredient ->
                ingredient?.let { RecipeIngredient(ingredient = it, ingredientGroupId = ids[index], order = i) }
            }
        }

        insertIngredients(ingredients)
    }

    abstract suspend fun insertIngredientGroups(list: List<RecipeIngredientGroup>): LongArray

    abstract suspend fun insertIngredients(list: List<RecipeIngredient>)

    /**
     * Writes the recipe row and then its author if it has one. Unlike saveUsers, the author is not
     * filtered to User.
     */
    suspend fun saveRecipeAuthor(recipe: LightRecipe) {
        insertAuthor(recipe)
        recipe.author?.let { insertRecipeAuthors(listOf(it)) }
    }

    abstract suspend fun insertAuthor(recipe: LightRecipe)

    abstract suspend fun updateEntry(recipeId: Long, rating: Int, timestamp: Instant?)
}
