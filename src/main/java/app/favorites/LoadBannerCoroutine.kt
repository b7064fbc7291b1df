/*
 * Loads the favorites-placement banner through the ad manager and emits the result into
 * messageEvents.
 */
package app.favorites

import com.gardenor.food.ads.AdManager
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel

suspend fun ServiceFavoritesListViewModel.loadBannerCoroutine() {
    messageEvents.emit(
        adManager.loadBanner(AdManager.Placement.FAVORITES)
    )
}
