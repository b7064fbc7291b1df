package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import dagger.internal.Preconditions
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.AccountPublishedRecipesKey

/**
 * Provider for the user recipes
 */
object PublishedRecipesStoreProvider {
    @JvmStatic
    fun providePublishedRecipesStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountPublishedRecipesKey, LightRecipe> {
        // Paged by AccountPublishedRecipesKey with LightRecipe items; api and authManager both go
        // to the coroutine, and the built store is checked non-null.
        return PagedStoreBuilder
            .from(Fetcher.of { key: AccountPublishedRecipesKey -> myPublishedRecipesCoroutine(key, api, authManager) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
