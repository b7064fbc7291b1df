package app.db.dao

import app.util.collections.distinctById
import com.gardenor.food.db.Database
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NullablePhoto
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RequestKey
import app.article2.RecipeRating
import app.db.DbRecipe
import app.db.FavoriteRecipe
import app.db.RecipeEquipment
import app.db.RecipeInHistory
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

abstract class RecipeStore(database: Database) : ChannelStorage {

    val dao = database.syncDao()

    suspend fun saveUsers(list: List<LightRecipe>) {
        insertUsers(list)
        // Recipes without an author are skipped, and each author id is inserted once.
        val users = list.mapNotNull { it.author }.distinctById()
        insertRecipeAuthors(users)
    }

    abstract suspend fun insertUsers(list: List<LightRecipe>)

    abstract suspend fun insertPhotos(list: List<RecipePhoto>): LongArray

    abstract suspend fun insertEntry(recipe: RecipeRating)

    suspend fun saveRecipe(recipe: Recipe) {
        // The stored copy is always marked not favorite and stamped with the save time, whatever
        // the incoming values.
        insertRecipe(recipe.copy(favorite = false, savedTimestamp = Instant.now()))
        saveIngredients(recipe.recipeId, recipe.ingredients.toList())
        // Null equipment entries are skipped without renumbering, so orders can have gaps, as with
        // ingredients.
        val equipment =
            recipe.equipments.mapIndexedNotNull { index, e -> e?.let { RecipeEquipment(equipment = it, recipeId = recipe.recipeId, order = index) } }
        insertDetails(equipment)

        val steps = recipe.steps.items.mapIndexed { index, step ->
            RecipeStep(recipeId = recipe.recipeId, step = step, order = index)
        }

        insertSteps(steps)

        // Users with the same id are inserted only once.
        val users = recipe.users.distinctById()
        insertRecipeAuthors(users)

    }

    abstract suspend fun insertRecipe(recipe: Recipe)

    suspend fun savePage(key: RequestKey, page: ResultPage<LightRecipe>) {

        val now = Instant.now()
        // All items of one page share a single saved timestamp and are stored as not favorite.
        val recipeWithSavedTime = page.items.map { it.copy(favorite = false, savedTimestamp = now) }
        saveUsers(recipeWithSavedTime)

        val requestPage = RequestPage(key, page.total, page.filters)
        dao.insertRequestPage(requestPage)
        val crossRefs = page.items.map { RecipeListCrossRef(requestPageId = requestPage.id, recipeId = it.recipeId) }
        insertRecipes(crossRefs)

        // Order is the item's position in the page, so results read back in the order they were
        // received.
        dao.insertRequestPageOrders(page.items.mapIndexed { index, recipe ->
            RequestPageOrder(
                requestPageId = requestPage.id,
                resultId = recipe.recipeId,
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

        val requestPage = RequestPage(key)
        dao.insertRequestPage(requestPage)
        // Cross refs read the page id from the RequestPage object, not from the insert, so that id
        // must already be set before insertRequestPage runs.
        insertPhotoEntries(ids.map {
            RecipePhotoListCrossRef(
                requestPageId = requestPage.id,
                photoId = it
            )
        })
    }

    abstract suspend fun insertPhotoEntries(list: List<RecipePhotoListCrossRef>)

    abstract suspend fun insertSteps(steps: List<RecipeStep>)

    abstract suspend fun fetchPhotoIds(ids: LongArray)

    abstract suspend fun updateText(id: Long, text: String)

    suspend fun upsertEntry(recipe: RecipeRating): RecipeRating {

        val old = findEntry(recipe.recipeId)
        return if (old == null) {
            insertEntry(recipe)
            recipe
        } else {
            updateEntry(recipe.recipeId, recipe.rating, recipe.timestamp)
            // On update the returned entry keeps the stored fields and takes only rating and
            // timestamp from the argument.
            old.copy(tracked = old.tracked, rating = recipe.rating, timestamp = recipe.timestamp)
        }
    }

    suspend fun insertFavoriteRecipe(recipe: LightRecipe) {

        // Any non-zero result counts as already saved, and then the author is not stored again.
        val isSaved = hasRecipe(recipe.recipeId) != 0

        if (!isSaved) {
            saveRecipeAuthor(recipe)
        }

        // Access is recorded whether or not the recipe was already saved.
        recordAccess(SearchHistoryItem(recipe.recipeId, Instant.now()))
        // Last sync is rewritten only when one is stored; otherwise nothing is updated.
        getLastSyncTime()?.let { updateLastSync(it) }
    }

    abstract suspend fun insertRaw()

    abstract suspend fun deleteAll()

    abstract fun updateLastSync(time: Instant?)

    abstract suspend fun deleteRecipe(id: Long)

    abstract suspend fun deleteRecipes(ids: LongArray)

    abstract fun observeRecipeList(): Flow<List<RecipeInHistory>?>

    abstract fun observeRecipe(id: Long): Flow<FavoriteRecipe?>

    abstract suspend fun getLastSyncTime(): Instant?

    abstract fun observeRecipeWithSteps(id: Long): Flow<DbRecipe?>

    abstract fun observeSearchResults(type: Int, query: String?, sort: String?): Flow<*>

    abstract fun observeFilteredRecipes(type: Int, query: String?, sort: String?): Flow<*>

    abstract suspend fun findEntry(recipeId: Long): RecipeRating?

    abstract fun observeCount(id: Long): Flow<Int>

    abstract suspend fun loadAllEntries(): Array<RecipeRating?>

    abstract suspend fun hasRecipe(recipeId: Long): Int

    abstract suspend fun insertDetails(equipment: List<RecipeEquipment>)

    abstract fun recordAccess(item: SearchHistoryItem)

    /**
     * Null ingredients are dropped but keep their original index as order, so a group [a, null, b]
     * stores orders 0 and 2.
     */
    suspend fun saveIngredients(recipeId: Long, groups: List<IngredientGroup>) {
        val ids = insertIngredientGroups(groups.mapIndexed { index, group ->
            RecipeIngredientGroup(recipeId = recipeId, title = group.title, order = index)
        })

        // Pairs each group with ids[index], so insertIngredientGroups must return one id per
        // group, in input order; a shorter array throws IndexOutOfBoundsException.
        val ingredients = groups.flatMapIndexed { index, group ->
            group.ingredients.mapIndexedNotNull { i, ingredient ->
                ingredient?.let { RecipeIngredient(ingredient = it, ingredientGroupId = ids[index], order = i) }
            }
        }

        insertIngredients(ingredients)
    }

    abstract suspend fun insertIngredientGroups(list: List<RecipeIngredientGroup>): LongArray

    abstract suspend fun insertIngredients(list: List<RecipeIngredient>)

    suspend fun saveRecipeAuthor(recipe: LightRecipe) {
        insertAuthor(recipe)
        recipe.author?.let { saveUserAndPhoto(it) }
    }

    abstract suspend fun insertAuthor(recipe: LightRecipe)

    abstract suspend fun updateEntry(recipeId: Long, rating: Int, timestamp: Instant)
}
