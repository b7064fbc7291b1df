/*
 * Declares one DataStore file named "userInfo" holding UserInfo through ProtoSerializer;
 * UserInfo(false) is both the empty value and the replacement for corrupted data.
 */
package app.auth

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import app.proto.ProtoSerializer
import com.gardenor.food.wire.auth.UserInfo

internal object UserInfoStorage {
    val defaultUserInfo = UserInfo(false)

    // Corrupted data is replaced with the default user info
    val Context.userInfoDataStore by dataStore(
        "userInfo",
        ProtoSerializer(UserInfo.ADAPTER, defaultUserInfo),
        ReplaceFileCorruptionHandler { defaultUserInfo }
    )
}
