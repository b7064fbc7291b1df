/*
 * Stores every argument of ArticleTabContent so that the call can be made later as a two-argument
 * function taking a composer and a changed value. On each invoke it forwards the stored values in
 * their original order, with the composer placed before the three trailing integers.
 */
package account.ui

import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import app.layout.d1_2

internal class ArticleScreenContent(
    private val articlesBySection: x0.w_2<ArticleCategory, uy.b_2<LightArticle>>,
    private val modifier: z0.h_2,
    private val bannerState: DfpBannerContainerState,
    private val maxItems: Int,
    private val columnScope: d1_2,
    private val onSectionArticleClick: (ArticleCategory, AbstractArticle) -> Unit,
    private val onArticleClick: (AbstractArticle) -> Unit,
    private val onSectionClick: (ArticleCategory) -> Unit,
    private val showBanner: Boolean,
    private val showSticky: Boolean,
    private val onRetry: () -> Unit,
    private val changedBits: Int,
    private val changedBits2: Int,
    private val defaultFlags: Int
) : Function2<o0.i_2, Int, Unit> {
    /**
     * The incoming changed value is not used. The first mask is changedBits with its lowest bit
     * forced on (6 becomes 7), and both masks pass through androidx.activity.q_2.d0, while
     * defaultFlags is passed on as stored.
     */
    override fun invoke(composer: o0.i_2, changed: Int) {
        ArticleTabContent(
            this.articlesBySection,
            this.modifier,
            this.bannerState,
            this.maxItems,
            this.columnScope,
            this.onSectionArticleClick,
            this.onArticleClick,
            this.onSectionClick,
            this.showBanner,
            this.showSticky,
            this.onRetry,
            composer,
            androidx.activity.q_2.d0(this.changedBits or 1),
            androidx.activity.q_2.d0(this.changedBits2),
            this.defaultFlags
        )
    }
}
