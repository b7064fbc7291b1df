/*
 * Fetches a fresh AppProfile2 from the shared store as a preload step, then discards the result.
 */
package app.profile

import app.profile2.AppProfile2
import preload.Preloader

internal class ProfileRefresher(private val manager: AppProfileManager) : Preloader {
    override suspend fun preload() {
        manager.store.getFreshProfile<AppProfile2>()
    }
}
