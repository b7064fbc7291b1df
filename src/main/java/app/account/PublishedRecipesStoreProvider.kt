package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.AccountPublishedRecipesKey

/**
 * Provider for the user recipes
 */
object PublishedRecipesStoreProvider : gv.a_2 {
    @JvmStatic
    fun providePublishedRecipesStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountPublishedRecipesKey, LightRecipe> {
        // Paged by AccountPublishedRecipesKey with LightRecipe items; api and authManager both go
        // to the coroutine, and the built store is passed to a0_2.q.
        return PagedStoreBuilder
            .from(v9.a_2(v9.f_2(v9.c_2(MyPublishedRecipesCoroutine(api, authManager)))))
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
