/*
 * Fetches the signed-in user's media from the user service, with id 0 and an empty token when no
 * credentials are held.
 */
package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.UserPhotosKey

internal suspend fun myPhotosCoroutine(
    key: UserPhotosKey,
    repository: UserService,
    session: AuthManager,
) = repository.getMedias(session.userCredentials.value?.id ?: 0, session.userCredentials.value?.token ?: "")
