/*
 * Shows a HolidayItem in a list as a full-width holiday card drawn with Compose. The card's
 * open-special-page action is forwarded to the item's title listener.
 */
package app.holiday

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import app.food.ui.ComposeViewHolder
import app.food.ui.Spacing
import recipepage.HolidayCard
import com.enki.Enki750g.R

class HolidayViewHolder(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) :
    ComposeViewHolder<HolidayItem>(context, lifecycleOwner) {
    /**
     * The cast throws if itemView is not a ComposeView. The layout params make the card fill the
     * list width and wrap its content height.
     */
    init {
        (itemView as ComposeView).apply {
            id =
                R.id.holiday_block_view_type
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    @Composable
    override fun Content(viewModel: HolidayItem) {
        val holiday = viewModel.holiday
        // Opening the special page is reported as onTitleChanged with the same id and title. The
        // bottom padding separates consecutive cards.
        HolidayCard(
            holiday = holiday,
            modifier = Modifier.fillMaxWidth().padding(bottom = Spacing.vertical),
            onOpenSpecialPage = { id, title ->
                viewModel.listener.onTitleChanged(id, title)
            },
        )
    }
}
