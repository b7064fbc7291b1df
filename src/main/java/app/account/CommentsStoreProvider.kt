package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.Comment
import com.gardenor.food.store.AccountCommentsKey

/**
 * Provider for the user comments
 */
object CommentsStoreProvider : gv.a_2 {
    @JvmStatic
    fun provideCommentsStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountCommentsKey, Comment> {
        // The store wraps the comments coroutine, gets its cache from the context, and the built
        // instance is passed to a0_2.q before return.
        return PagedStoreBuilder
            .from(v9.a_2(v9.f_2(v9.c_2(MyCommentsCoroutine(api, authManager)))))
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
