/*
 * Returns a copy of the user info with the nested user's newsletter flag replaced; a null user
 * stays null.
 */
package app.auth

import com.gardenor.food.wire.auth.UserInfo

class UpdateNewsletterStatusSuspend(private val subscribed: Boolean) : suspend (UserInfo) -> UserInfo {
    override suspend fun invoke(userInfo: UserInfo): UserInfo {
        val updatedUser = userInfo.user?.copy(
            newsletter = subscribed
        )
        return userInfo.copy(
            user = updatedUser
        )
    }
}
