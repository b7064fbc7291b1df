package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import dagger.internal.Preconditions
import com.gardenor.food.model.Note
import com.gardenor.food.store.AccountNotesKey

/**
 * Provider for the user notes
 */
object NotesStoreProvider {
    @JvmStatic
    fun provideNotesStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountNotesKey, Note> {
        // Same chain as the other account stores, over myNotesCoroutine; the built store is
        // checked non-null before being returned.
        return PagedStoreBuilder
            .from(Fetcher.of { key: AccountNotesKey -> myNotesCoroutine(key, api, authManager) })
            .setupCache(context)
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
