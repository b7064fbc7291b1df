/*
 * Declares favourite-related data access as abstract methods. Twelve of them take a continuation
 * parameter and return Object, the form Kotlin suspend functions take when seen from Java;
 * getFavoritesFlow and isFavoriteFlow instead return a Flow.
 */
package app.db.dao;

import app.db.Favorite;
import app.db.FavoriteAndRecipe;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract class RecipeDao {
    public abstract Object deleteAll(DeleteAllContinuation continuation);

    public abstract Object deleteFavorite(long recipeId, uv.d_2<? super pv.y_2> continuation);

    public abstract Object deleteFavorites(long[] recipeIds, IdsContinuation continuation);

    public abstract Object filterFavoriteIds(long[] ids, uv.d_2<? super long[]> continuation);

    public abstract Object getAllRecipeIds(AllIdsContinuation continuation);

    public abstract Object getFavoriteByRecipeId(long recipeId, FavoriteContinuation continuation);

    public abstract Object getFavoriteRecipesSnapshot(e10.d_2 synchronizedLongList, wv.c_2 continuation);

    public abstract Flow<List<FavoriteAndRecipe>> getFavoritesFlow();

    /**
     * Here the continuation comes first and the localOnly flag second, the reverse of the other
     * methods' order, so callers must pass them this way round.
     */
    public abstract Object getFavoritesByLocalOnly(wv.c_2 continuation, boolean localOnly);

    public abstract Object getLocalOnlyRecipeIds(IdsContinuation continuation);

    public abstract Object getOrphanFavoriteIds(IdsContinuation continuation);

    public abstract Object insertFavorite(Favorite favorite, uv.d_2<? super pv.y_2> continuation);

    public abstract Object isFavorite(long recipeId, uv.d_2<? super Boolean> continuation);

    public abstract Flow<Boolean> isFavoriteFlow(long recipeId);
}
