/*
 * Draws the article tab body for one animated state. Unless skipped, it reads pagedArticles and
 * isReloading from the view model and keeps one ArticlePagedCallback across compositions, rebuilt
 * only when onPagedLoaded or viewModel differs. It then builds a LaunchArticleTabRefresh on the
 * coroutine scope and passes everything to ArticleTabBody, with invokes as the negation of state.
 */
package account.ui

import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import com.gardenor.food.model.AbstractArticle
import kotlinx.coroutines.CoroutineScope

/**
 * Declared parameter scope is the y.l_2 content scope, while this.scope is the CoroutineScope used
 * for refreshing.
 */
class ArticleTabAnimatedContent(
  private val viewModel: ArticleTabViewModel,
  private val adsConfig: DfpBannerContainerState,
  private val pageSize: Int,
  private val gridState: y.d1_2,
  private val onPagedLoaded: (ItemInfo<AbstractArticle>) -> Unit,
  private val changed: Int,
  private val onArticleClick: (AbstractArticle) -> Unit,
  private val onTypeClick: (ArticleCategory) -> Unit,
  private val flags: Int,
  private val scope: CoroutineScope,
) : (y.l_2, Boolean, o0.i_2, Int) -> Unit {
  override fun invoke(
    scope: y.l_2,
    state: Boolean,
    composer: o0.i_2,
    flags: Int,
  ) {
    // State bits 32 or 16 are added only when the caller left 0x70 empty.
    val dirty = if ((flags and 0x70) == 0) flags or (if (composer.a(state)) 32 else 16) else flags
    // Skip when the state did not change since the last composition.
    if ((dirty and 0x2d1) == 144 && composer.i()) {
      composer.D()
    } else {
      val articles = viewModel.pagedArticles
      val modifier = y.r1_2.e(z0.h_2.a_2.a)
      val invokes = !state
      val isReloading = viewModel.isReloading.value
      // Remembered callback, keyed on the paged callback and the view model.
      composer.u(511388516)
      val changed = composer.J(onPagedLoaded) or composer.J(viewModel)
      var typeClick = composer.v()
      if (changed || typeClick === o0.i_2.a_2.a) {
        typeClick = ArticlePagedCallback(onPagedLoaded = onPagedLoaded, viewModel = viewModel)
        composer.p(typeClick)
      }
      composer.I()
      // Refresh launcher is built anew on each composition and is not remembered.
      val refresh = LaunchArticleTabRefresh(scope = this.scope, viewModel = viewModel)
      // For example, a changed value of 0x200 becomes 0x1000, which falls inside the 0x1c00 mask,
      // and a flags value of 0xe becomes 0xe000 after the shift by 12; 0x30 is always set.
      val shifted = this.changed shl 3
      ArticleTabBody(
        articles,
        modifier,
        adsConfig,
        pageSize,
        gridState,
        typeClick as Function2<ArticleCategory, AbstractArticle, Unit>,
        onArticleClick,
        onTypeClick,
        invokes,
        isReloading,
        refresh,
        composer,
        (shifted and 0x1c00) or 0x30 or ((this.flags shl 12) and 0xe000) or (0x380000 and shifted) or
          (shifted and 0x1c00000),
        0,
        0,
      )
    }
  }
}
