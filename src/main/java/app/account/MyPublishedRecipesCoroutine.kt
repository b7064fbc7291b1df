/*
 * Fetches the signed-in user's recipes from the user service; missing credentials fall back to id
 * 0 and an empty token.
 */
package app.account

import api.UserService
import app.auth.AuthManager
import com.gardenor.food.store.AccountPublishedRecipesKey

internal suspend fun myPublishedRecipesCoroutine(
    key: AccountPublishedRecipesKey,
    repository: UserService,
    session: AuthManager,
) = repository.getRecipes(
    userId = session.userCredentials.value?.id ?: 0,
    userToken = session.userCredentials.value?.token ?: ""
)
