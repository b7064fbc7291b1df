/*
 * Fetches the signed-in user's rates from the user service, falling back to id 0 and an empty
 * token.
 */
package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.AccountNotesKey

internal suspend fun myNotesCoroutine(key: AccountNotesKey, repository: UserService, session: AuthManager) = repository.getRates(
    userId = session.userCredentials.value?.id ?: 0,
    userToken = session.userCredentials.value?.token ?: ""
)
