/*
 * Compose version of the ad list model. After the superclass draws the native banners, it collects
 * the view model's deeplink and intent events using the composition's context.
 * updateWindowSizeClass turns Material3 width and height classes into the same 0, 1, 2 codes and
 * passes them to the view model.
 */
package ads.list

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.platform.LocalContext
import ads.grid.compose.ViewTracker
import app.banner.BannerContainerState
import app.food.ui.WindowSizeClass
import com.gardenor.core.list.ads.compose.NativeBannersComposeModel
import com.gardenor.food.deeplink.DeeplinkTarget
import kotlinx.coroutines.launch
import androidx.compose.material3.windowsizeclass.WindowSizeClass as ThemeWindowSizeClass

open class AdListUIModel<T : Any, LVM : BaseAdListViewModel<T>>(
    viewModel: LVM
) : NativeBannersComposeModel<T, LVM>(viewModel) {

    @Composable
    @SuppressLint("ComposableNaming")
    final override fun renderNativeBanners(
        bannerState: BannerContainerState<*>?,
        nativeBannersState: ViewTracker,
        showBanners: Boolean,
        isReloading: Boolean
    ) {
        super.renderNativeBanners(bannerState, nativeBannersState, showBanners, isReloading)

        // process deeplinks
        val context = LocalContext.current
        // Keyed on viewModel, so the collectors start when this enters composition, are cancelled
        // when it leaves, and restart only if the view model instance changes. The context
        // captured at launch stays in use until then.
        LaunchedEffect(viewModel) {
            launch {
                viewModel.deeplinkEvents.collect { DeeplinkTarget.open(context, it) }
            }

            launch {
                viewModel.intentEvents.collect { context.startActivity(it) }
            }
        }
    }

    /**
     * Compact maps to 0 and Medium to 1; Expanded, or any other value, maps to 2. For example,
     * Compact width with Medium height gives WindowSizeClass(0, 1).
     */
    fun updateWindowSizeClass(windowSizeClass: ThemeWindowSizeClass) {
        val width = when (windowSizeClass.widthSizeClass) {
            WindowWidthSizeClass.Compact -> 0
            WindowWidthSizeClass.Medium -> 1
            else -> 2
        }
        val height = when (windowSizeClass.heightSizeClass) {
            WindowHeightSizeClass.Compact -> 0
            WindowHeightSizeClass.Medium -> 1
            else -> 2
        }
        viewModel.setWindowSizeClass(WindowSizeClass(width, height))
    }

}
