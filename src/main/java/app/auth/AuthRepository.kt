/*
 * The session store AuthManager reads through observeUserInfo and replaces wholesale through
 * updateUserInfo.
 */
package app.auth

import com.gardenor.food.wire.auth.UserInfo
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun changeNewsletterStatus(subscribed: Boolean)

    fun observeUserInfo(): Flow<UserInfo>

    suspend fun updateUserInfo(userInfo: UserInfo)
}
