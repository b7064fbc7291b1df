package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import dagger.internal.Preconditions
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.UserPhotosKey

/**
 * Provider for the user photos
 */
object UserPhotosStoreProvider {
    @JvmStatic
    fun provideUserPhotosStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<UserPhotosKey, UserPhoto> {
        // The fetcher calls myPhotosCoroutine; the cache comes from the given context,
        // and the result is checked non-null.
        return PagedStoreBuilder
            .from(Fetcher.of { key: UserPhotosKey -> myPhotosCoroutine(key, api, authManager) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
