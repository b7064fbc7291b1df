package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.AccountNotesKey

/**
 * Without credentials the request is still sent, with user id 0.
 */
private suspend fun myNotesCoroutine(key: AccountNotesKey, repository: UserService, session: AuthManager) = repository.getNotes(
    userId = session.userCredentials.value?.id ?: 0,
    accessToken = session.userCredentials.value?.token ?: ""
)
