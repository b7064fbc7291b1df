package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import dagger.internal.Preconditions
import com.gardenor.food.model.User
import com.gardenor.food.store.AccountInfosKey

/**
 * Provider for the account infos
 */
object AccountInfosStoreProvider {
    @JvmStatic
    fun provideAccountInfosStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): Store<AccountInfosKey, User> {
        // Not a paged store: one User per AccountInfosKey, built by StoreBuilder with no source
        // of truth, then checked non-null.
        return StoreBuilder.from(Fetcher.of { key: AccountInfosKey -> myUserInfosCoroutine(key, api, authManager) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
