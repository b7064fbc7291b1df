package app.account

import android.content.Context
import api.FavoritesService
import api.RatingApi
import app.auth.AuthManager
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.FavoriteKey

/**
 * Provider for the user favorites
 */
object FavoriteRecipesStoreProvider : gv.a_2 {
    @JvmStatic
    fun provideFavoriteRecipesStore(
        context: Context,
        favoriteApi: FavoritesService,
        recipeApi: RatingApi,
        authManager: AuthManager
    ): v9.l_2<FavoriteKey, List<LightRecipe>> {
        // Unlike the paged providers this returns v9.l_2, built via v9.j_2 with a null second
        // argument; the built store goes to a0_2.q.
        return v9.j_2(v9.a_2(v9.f_2(v9.c_2(MyFavoritesCoroutine(favoriteApi, authManager, recipeApi)))), null)
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
