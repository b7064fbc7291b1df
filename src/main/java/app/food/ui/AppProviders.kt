/*
 * Supplies app-wide services to a Compose subtree through composition locals.
 * ProvideAppCompositionLocals looks up a Hilt entry point from the application and binds seven of
 * the locals below to its getters before composing the content. LocalFoodTypography and
 * LocalFoodColors are declared here but are not bound by this function. All locals are created
 * through CompositionLocalDelegate.
 */
package app.food.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.favorite.FavoriteManager
import app.auth.AuthManager
import app.debug.DebugManagerHub
import coil.ImageLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.deeplink.DeeplinkResolver
import dagger.hilt.android.EntryPointAccessors

@Composable
fun ProvideAppCompositionLocals(content: @Composable () -> Unit) {
    // In inspection mode, such as previews, the Hilt graph is never touched, so content composes
    // without any of these providers.
    if(LocalInspectionMode.current)
        content()
    else {
        val context = LocalContext.current
        // Keyed on the context, so the entry point is looked up once per context rather than on
        // every recomposition.
        val appDependencies = remember(context) { EntryPointAccessors.fromApplication(context, AppDependencies::class.java) }
        // Getter names differ from the local names, so this pairing decides what each local
        // yields; for example, getSessionStore feeds LocalAuthManager.
        CompositionLocalProvider(
            LocalImageLoader provides appDependencies.getNetworkClient(),

            LocalTimerManager provides appDependencies.getTimerManager(),
            LocalAuthManager provides appDependencies.getSessionStore(),
            LocalDebugManager provides appDependencies.getCatalog(),
            LocalAdManager provides appDependencies.getAdsManager(),
            LocalPathManager provides appDependencies.getDeepLinkRouter(),
            LocalFavoriteManager provides appDependencies.getFavoriteManager(),

            content = content)
    }
}

val LocalImageLoader: ProvidableCompositionLocal<ImageLoader> by CompositionLocalDelegate()

val LocalFoodTypography: ProvidableCompositionLocal<FoodTypography> by CompositionLocalDelegate()

val LocalFoodColors: ProvidableCompositionLocal<FoodColors> by CompositionLocalDelegate()

val LocalTimerManager: ProvidableCompositionLocal<TimerManager> by CompositionLocalDelegate()

val LocalAuthManager: ProvidableCompositionLocal<AuthManager> by CompositionLocalDelegate()

val LocalDebugManager: ProvidableCompositionLocal<DebugManagerHub> by CompositionLocalDelegate()

val LocalAdManager: ProvidableCompositionLocal<AdManager> by CompositionLocalDelegate()

val LocalPathManager: ProvidableCompositionLocal<DeeplinkResolver> by CompositionLocalDelegate()

val LocalFavoriteManager: ProvidableCompositionLocal<FavoriteManager> by CompositionLocalDelegate()
