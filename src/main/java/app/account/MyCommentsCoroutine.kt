/*
 * Fetches the signed-in user's comments from the user service, sending id 0 and an empty token
 * when no credentials are held.
 */
package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.AccountCommentsKey

internal suspend fun myCommentsCoroutine(key: AccountCommentsKey, repository: UserService, session: AuthManager) =
    repository.getComments(
        userId = session.userCredentials.value?.id ?: 0,
        userToken = session.userCredentials.value?.token ?: ""
    )
