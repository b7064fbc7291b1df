/*
 * Routes a click to one of three handlers picked by kind, casting target and data to the types
 * that branch expects, so a mismatch throws ClassCastException on click. Kind 0 opens an offer
 * through the view model behind the offers view's listener; kind 1 and every other kind pass the
 * click to library calls.
 */
package premium

import android.support.v4.media.f_2
import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.PremiumBindingImpl
import com.gardenor.food.premium.PremiumOffer
import com.gardenor.food.premium.PremiumOffersView
import io.didomi.sdk.Purpose
import io.didomi.sdk.l9_2
import kotlinx.coroutines.launch
import app.ui.listeners2.PremiumOffersListener
import org.prebid.mobile.PrebidNativeAd

// Shared click listener; kind selects which handler runs
class MultiClickListener(private val kind: Int, private val target: Any?, private val data: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val offersView = target as PremiumOffersView
                val offer = data as PremiumOffer
                val listener = offersView.listener
                // A null listener or a null view model drops the click with no effect.
                if (listener != null) {
                    val model = ((listener as PremiumOffersListener).binding as PremiumBindingImpl).viewModel
                    if (model != null) {
                        // Opening runs in a coroutine on the view model's scope, so onClick
                        // returns at once.
                        model.viewModelScope.launch { model.openOffer(offer) }
                    }
                }
            }
            1 -> l9_2.i(target as l9_2, data as Purpose, v)
            else -> {
                val ad = target as PrebidNativeAd
                f_2.e(data)
                PrebidNativeAd.c(ad, v)
            }
        }
    }
}
