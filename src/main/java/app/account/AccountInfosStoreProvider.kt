package app.account

import android.content.Context
import api.UserService
import app.auth.AuthManager
import app.paging.setupCache
import app.util2.a0_2
import com.gardenor.food.model.User
import com.gardenor.food.store.AccountInfosKey

/**
 * Provider for the account infos
 */
object AccountInfosStoreProvider : gv.a_2 {
    @JvmStatic
    fun provideAccountInfosStore(
        context: Context,
        api: UserService,
        authManager: AuthManager
    ): v9.l_2<AccountInfosKey, User> {
        // Not a paged store: one User per AccountInfosKey, built via v9.j_2 with a null second
        // argument, then passed to a0_2.q.
        return v9.j_2(v9.a_2(v9.f_2(v9.c_2(MyUserInfosCoroutine(api, authManager)))), null)
            .setupCache(context)
            .build()
            .also { a0_2.q(it) }
    }
}
