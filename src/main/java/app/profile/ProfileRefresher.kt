package app.profile

import reactive.Refresher

internal class ProfileRefresher(private val manager: AppProfileManager) : Refresher {
    override suspend fun refresh() {
        // Any returned value is discarded; refresh completes once this call returns.
        manager.store.getFreshProfile()
    }
}
