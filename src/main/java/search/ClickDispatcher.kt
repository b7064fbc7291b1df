package search

import android.view.View
import app.binding.AdvancedFilterBinding
import app.binding.AdvancedFilterBindingImpl
import app.ui.listeners2.ValueListener
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import io.didomi.sdk.Purpose
import io.didomi.sdk.l9_2
import io.didomi.sdk.lg_2
import io.didomi.sdk.u5_2
import org.prebid.mobile.PrebidNativeAd

/**
 * One listener class serves several click targets: kind picks the handler, and first and second
 * are that handler's arguments, cast per kind.
 */
class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind selects which of the shared click handlers runs
        when (kind) {
            0 -> {
                // With no listener the click is ignored.
                val clickListener = first as QuickFilterListener? ?: return
                val listener = clickListener as ValueListener
                val binding: AdvancedFilterBinding = listener.callback as AdvancedFilterBindingImpl
                // type is the id of the clicked filter button in the binding
                val advancedFilterState = when (listener.type) {
                    3 -> binding.filterState
                    4 -> binding.filterState
                    5 -> binding.filterState
                    6 -> binding.filterState
                    else -> return
                } ?: return
                val filter = second as AdvancedFilterState.QuickFilterInfo
                // State 1 marks an active filter, so clicking it asks for removal; any other state
                // asks to add it.
                advancedFilterState.listener.onQuickFilterToggled(
                    quickFilter = filter.filter,
                    shouldRemove = filter.state != 1,
                )
            }
            1 -> {
                val dialog = first as l9_2
                l9_2.f(dialog, second as Purpose, v)
            }
            2 -> {
                val disagreeAcceptItems = first as u5_2
                lg_2.m(disagreeAcceptItems, second as lg_2, v)
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val disagree = first as PrebidNativeAd
                android.support.v4.media.f_2.e(second)
                PrebidNativeAd.b(disagree, v)
            }
        }
    }
}
