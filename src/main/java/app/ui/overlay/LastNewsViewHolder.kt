/*
 * Hosts the latest news block in a Compose-backed view holder. The init block gives the
 * ComposeView its id and full-width, wrap-content layout params with a negative start and end
 * margin. Content derives a column count from the hosting activity's window width class and passes
 * it with the section margins to LastNewsBlock.
 */
package app.ui.overlay

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import app.food.ui.ComposeViewHolder
import app.food.ui.sectionBottomMargin
import app.food.ui.sectionTopMargin
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.util.findActivity
import com.enki.Enki750g.R
import com.gardenor.food.home.articles.LastArticlesListViewModel

class LastNewsViewHolder(context: Context, owner: LifecycleOwner) :
    ComposeViewHolder<LastArticlesListViewModel>(context, owner) {

    init {
        (itemView as ComposeView).also {
            it.id = R.id.last_news
            // The same dimension is applied as a negative margin on both sides, widening the view
            // past its parent's content bounds.
            with(ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                context.resources.getDimensionPixelOffset(R.dimen.default_negative_margin).also {
                    marginStart = it
                    marginEnd = it
                }
                it.layoutParams = this
            }
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    override fun Content(viewModel: LastArticlesListViewModel) {
        val context = LocalContext.current
        // Compact maps to 0, Medium to 1 and any other width class to 2. When no activity is
        // found, the count falls back to 0. The activity lookup is remembered per context.
        val localSizeCategory =
            remember(context) { context.findActivity() }?.let { calculateWindowSizeClass(it).widthSizeClass.let { width -> if (width == WindowWidthSizeClass.Compact) 0 else if (width == WindowWidthSizeClass.Medium) 1 else 2 } }
                ?: 0

        LastNewsBlock(
            columns = localSizeCategory,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = sectionTopMargin(), bottom = sectionBottomMargin()),
            viewModel = viewModel,
        )
    }
}
