package app.account

import android.content.Context
import api.FavoritesService
import api.RatingApi
import app.auth.AuthManager
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import dagger.internal.Preconditions
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.FavoriteKey

/**
 * Provider for the user favorites
 */
object FavoriteRecipesStoreProvider {
    @JvmStatic
    fun provideFavoriteRecipesStore(
        context: Context,
        favoriteApi: FavoritesService,
        recipeApi: RatingApi,
        authManager: AuthManager
    ): Store<FavoriteKey, List<LightRecipe>> {
        // Unlike the paged providers this returns a plain Store, built by StoreBuilder with no source
        // of truth; the built store is checked non-null.
        return StoreBuilder.from(Fetcher.of { key: FavoriteKey -> myFavoritesCoroutine(key, favoriteApi, authManager, recipeApi) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
