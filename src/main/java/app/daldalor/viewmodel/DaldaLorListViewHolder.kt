/*
 * A list view holder whose ComposeView item renders the channel screen for a
 * DaldaLorListViewModel. The init block gives the view its id and full-width, wrap-content layout
 * params. Each bound item arrives through Content, which hands it to renderChannels. That method
 * picks a column mode from the hosting activity's window width class and passes it, together with
 * the section margins, to DaldaLorScreen.
 */
package app.daldalor.viewmodel

import android.content.Context
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner

import app.food.ui.ComposeViewHolder
import app.food.ui.sectionBottomMargin
import app.food.ui.sectionTopMargin
import app.util.findActivity
import com.enki.Enki750g.R
import com.gardenor.food.home.daldalor.DaldaLorListViewModel

class DaldaLorListViewHolder(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : ComposeViewHolder<DaldaLorListViewModel>(context, lifecycleOwner) {

    /**
     * The cast expects the base class to create itemView as a ComposeView and throws otherwise.
     * MarginLayoutParams leave room for a parent to set margins on the view.
     */
    init {
        (itemView as ComposeView).apply {
            id = R.id.brand_channels
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    fun renderChannels(viewModel: DaldaLorListViewModel) {
        val context = LocalContext.current
        // Keying remember on the context avoids walking the context chain to the activity on every
        // recomposition. The lookup reruns only when the context changes.
        val contextActivity = remember(context) {
            context.findActivity()
        }
        // Without a hosting activity the compact width class is assumed
        val widthSizeClass = if (contextActivity == null) WindowWidthSizeClass.Compact
                             else calculateWindowSizeClass(contextActivity).widthSizeClass

        // The width class is recalculated on each recomposition, so a window resize reaches the
        // screen through this value.
        // Compact windows get the rows of four (columns 0), wider ones the flowing cards.
        DaldaLorScreen(viewModel = viewModel,
                           columns = if (widthSizeClass == WindowWidthSizeClass.Compact) 0 else 1,
                           modifier = Modifier.fillMaxWidth(1f).padding(
                               top = sectionTopMargin(), bottom = sectionBottomMargin()
                           )
        )
    }

    @Composable
    override fun Content(item: DaldaLorListViewModel) {
        renderChannels(item)
    }
}
