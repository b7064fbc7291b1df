package app.article

import android.content.Context
import androidx.compose.ui.platform.n0_2
import app.food.ui.ThemedContent
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.article.full.ItemInfoOpener
import com.gardenor.food.article.full.pager.ArticlePagerViewModel
import article.pager.ArticlePager
import article.pager.PlayerViewCache
import article.pager.rememberSelectedId
import video.player.PlayerViewUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.flow.d3_2
import app.flow.i_2
import app.flow.y0_2

class PagerContent(
    private val activity: ArticleActivity,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // When the masked flags equal 2 and composer.i() holds, D() is called and no sync job is
        // registered on that pass.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val isVideoPlaying = bg.t_2.j(activity.videoViewModel.isVideoPlaying, composer)
            val playerMode = bg.t_2.j(activity.videoViewModel.playerMode, composer)
            val context: Context = composer.l(n0_2.b_5)
            val windowSize: n0.b_2 = oi.d_2.e(activity, composer)
            // One cache instance feeds the pager and all three sync jobs, so the selected id and
            // the cached views come from the same place.
            val playerViews: PlayerViewCache = rememberSelectedId(composer)
            ThemedContent(
                r7.c_2.o(
                    composer,
                    -1958339329,
                    PagerScreenContent(activity, windowSize, playerViews, isVideoPlaying, playerMode, context),
                ),
                composer,
                6,
            )
            y0_2.d(playerViews, PlayerContainerSync(playerViews, activity), composer)
            y0_2.d(playerViews, PlayerBarSync(playerViews, activity), composer)
            y0_2.d(playerViews, SelectedIdSync(playerViews, activity), composer)
        }
    }
}

/**
 * Takes the state holders rather than their values, so isVideoPlaying and playerMode are read only
 * when this content runs.
 */
class PagerScreenContent(
    private val activity: ArticleActivity,
    private val windowSize: n0.b_2,
    private val playerViews: PlayerViewCache,
    private val isVideoPlaying: d3_2<Boolean>,
    private val playerMode: d3_2<String>,
    private val context: Context,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val pagerViewModel: ArticlePagerViewModel = activity.pagerViewModel.value
            val modifier: z0.h_2 = y.r1_2.e(z0.h_2.a_2.a)
            ArticlePager(
                pagerViewModel,
                modifier,
                playerViews,
                windowSize.a,
                isVideoPlaying.value,
                playerMode.value,
                CloseAction(activity),
                CommentClickAction(activity),
                ItemInfoOpener(context),
                UrlOpener(context),
                ItemInfoClickAction(context),
                ShareAction(activity),
                DeeplinkOpener(context),
                composer,
                56,
                0,
                0,
            )
        }
    }
}

class PlayerContainerSync(
    private val playerViews: PlayerViewCache,
    private val activity: ArticleActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged drops repeats of the same view before the collector's own equality
        // check.
        bg.t_2.L(CurrentPlayerContainer(playerViews))
            .distinctUntilChanged()
            .collect(PlayerContainerCollector(activity))
    }
}

class CurrentPlayerContainer(
    private val playerViews: PlayerViewCache,
) : Function0<PlayerContainerView?> {
    /**
     * Returns null when no id is selected or no container is cached for that id. Either case
     * clears the activity's container.
     */
    override fun invoke(): PlayerContainerView? {
        val id = playerViews.selectedId.value
        return if (id != null) playerViews.containers.get(id) else null
    }
}

class PlayerContainerCollector(
    private val activity: ArticleActivity,
) : FlowCollector<PlayerContainerView?> {
    /**
     * Locked on the activity, as the bar collector is, so the compare and the assignment cannot
     * interleave with the other writer. PlayerViewUpdate is launched only on a real change,
     * including a change to null.
     */
    override suspend fun emit(value: PlayerContainerView?) {
        synchronized(activity) {
            if (activity.playerContainer != value) {
                activity.playerContainer = value
                val model = activity.videoViewModel
                bh.u_2.A(model).launch(block = PlayerViewUpdate(model, null))
            }
        }
    }
}

class PlayerBarSync(
    private val playerViews: PlayerViewCache,
    private val activity: ArticleActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bg.t_2.L(CurrentPlayerBar(playerViews))
            .distinctUntilChanged()
            .collect(PlayerBarCollector(activity))
    }
}

class CurrentPlayerBar(
    private val playerViews: PlayerViewCache,
) : Function0<PlayerBarView?> {
    override fun invoke(): PlayerBarView? {
        val id = playerViews.selectedId.value
        return if (id != null) playerViews.bars.get(id) else null
    }
}

class PlayerBarCollector(
    private val activity: ArticleActivity,
) : FlowCollector<PlayerBarView?> {
    /**
     * Same rule as the container: one PlayerViewUpdate per actual change of the bar.
     */
    override suspend fun emit(value: PlayerBarView?) {
        synchronized(activity) {
            if (activity.playerBar != value) {
                activity.playerBar = value
                val model = activity.videoViewModel
                bh.u_2.A(model).launch(block = PlayerViewUpdate(model, null))
            }
        }
    }
}

class SelectedIdSync(
    private val playerViews: PlayerViewCache,
    private val activity: ArticleActivity,
) : suspend (CoroutineScope) -> Unit {
    /**
     * There is no distinctUntilChanged here, so every emitted id, including null, is written to
     * currentId.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        bg.t_2.L(SelectedIdReader(playerViews))
            .collect(SelectedIdCollector(activity))
    }
}

class SelectedIdReader(
    private val playerViews: PlayerViewCache,
) : Function0<Long?> {
    override fun invoke(): Long? {
        return playerViews.selectedId.value
    }
}

class SelectedIdCollector(
    private val activity: ArticleActivity,
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        activity.videoViewModel.currentId.value = value
    }
}
