/*
 * Supplies a DisposableEffect body that ignores its scope and returns an AdsDisposable built from
 * the subscriptions it was given, so the effect's cleanup comes from that object.
 */
package app.article

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainerState

internal class DisposableEffectAction(
        private val subscriptions: uy.e_2<AdManager.Placement, DfpBannerContainerState>,
) : DisposableEffectScope.() -> DisposableEffectResult {

        override fun invoke(p1: DisposableEffectScope): DisposableEffectResult = AdsDisposable(subscriptions)
}
