package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.Note
import com.gardenor.food.store.AccountNotesKey

/**
 * Provider for the user notes
 */
object NotesStoreProvider : gv.a_2 {
    @JvmStatic
    fun provideNotesStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): PagedStore<AccountNotesKey, Note> {
        // Same chain as the other account stores, over MyNotesCoroutine; the built store is passed
        // to a0_2.q before being returned.
        return PagedStoreBuilder
            .from(v9.a_2(v9.f_2(v9.c_2(MyNotesCoroutine(api, authManager)))))
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
