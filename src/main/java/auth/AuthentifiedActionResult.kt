/*
 * Pairs an authenticated action with the success or failure its run produced.
 */
package auth

import com.gardenor.food.auth.actions.AuthentifiedAction

data class AuthentifiedActionResult(val action: AuthentifiedAction, val result: Result<Any?>)
