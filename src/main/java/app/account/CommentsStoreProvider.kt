package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import dagger.internal.Preconditions
import com.gardenor.food.model.Comment
import com.gardenor.food.store.AccountCommentsKey

/**
 * Provider for the user comments
 */
object CommentsStoreProvider {
    @JvmStatic
    fun provideCommentsStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountCommentsKey, Comment> {
        // The store wraps the comments coroutine, gets its cache from the context, and the built
        // instance is checked non-null before return.
        return PagedStoreBuilder
            .from(Fetcher.of { key: AccountCommentsKey -> myCommentsCoroutine(key, api, authManager) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
