package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.UserPhotosKey

/**
 * Provider for the user photos
 */
object UserPhotosStoreProvider : gv.a_2 {
    @JvmStatic
    fun provideUserPhotosStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<UserPhotosKey, UserPhoto> {
        // A fresh MyPhotosCoroutine is made on every call; the cache comes from the given context,
        // and the result goes to a0_2.q.
        return PagedStoreBuilder
            .from(v9.a_2(v9.f_2(v9.c_2(MyPhotosCoroutine(api, authManager)))))
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
