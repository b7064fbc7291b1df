/*
 * Declares the favorites operations as suspend functions: inserting a favorite, deleting one,
 * several or all, and looking favorites up by recipe id. It also filters a set of recipe ids down
 * to the favorites and lists recipe ids, including the local-only and orphan ones.
 * getFavoritesFlow and isFavoriteFlow return flows that can be observed, and subclasses supply
 * every body.
 */
package app.db.dao

import app.db.Favorite
import app.db.FavoriteAndRecipe
import kotlinx.coroutines.flow.Flow

/**
 * Abstract favorites API (what the database's favoriteDao() hands out).
 */
abstract class RecipeDao {
    abstract suspend fun deleteAll()

    abstract suspend fun deleteFavorite(recipeId: Long)

    abstract suspend fun deleteFavorites(ids: LongArray)

    /**
     * The ids among [recipeIds] that are favorites.
     */
    abstract suspend fun filterFavoriteIds(recipeIds: LongArray): LongArray

    abstract suspend fun getAllRecipeIds(): List<Long>

    abstract suspend fun getFavoriteByRecipeId(recipeId: Long): Favorite?

    abstract fun getFavoritesFlow(): Flow<List<FavoriteAndRecipe>>

    abstract suspend fun getFavoritesByLocalOnly(localOnly: Boolean): List<Favorite>

    abstract suspend fun getLocalOnlyRecipeIds(): List<Long>

    abstract suspend fun getOrphanFavoriteIds(): List<Long>

    abstract suspend fun insertFavorite(favorite: Favorite)

    abstract suspend fun isFavorite(recipeId: Long): Boolean

    abstract fun isFavoriteFlow(recipeId: Long): Flow<Boolean>
}
