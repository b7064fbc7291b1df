/*
 * Exposes the app's shared services through one interface: the auth manager, Coil image loader,
 * debug hub, favorites, deeplink resolver, recipe timer and ad manager, each behind its own
 * getter.
 */
package app.food.ui

import app.auth.AuthManager
import app.debug.DebugManagerHub
import app.favorite.FavoriteManager
import coil.ImageLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.recipe.timer.TimerManager

/**
 * Access to app-wide dependencies.
 */
interface AppDependencies {
    fun getSessionStore(): AuthManager

    fun getNetworkClient(): ImageLoader

    fun getCatalog(): DebugManagerHub

    fun getFavoriteManager(): FavoriteManager

    fun getDeepLinkRouter(): DeeplinkResolver

    fun getTimerManager(): TimerManager

    fun getAdsManager(): AdManager
}
