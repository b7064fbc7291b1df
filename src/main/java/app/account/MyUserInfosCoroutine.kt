/*
 * Fetches the current user's profile through getUser, sending id 0 and an empty token if no
 * credentials exist.
 */
package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.AccountInfosKey

internal suspend fun myUserInfosCoroutine(key: AccountInfosKey, repository: UserService, session: AuthManager) =
    repository.getUser(session.userCredentials.value?.id ?: 0, session.userCredentials.value?.token ?: "")
