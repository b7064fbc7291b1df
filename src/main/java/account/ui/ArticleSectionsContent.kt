/*
 * Draws the article sections inside a column, as a lambda that receives banner state, an item size
 * cache, an ad slot tracker, a modifier, the composer and a changed mask. The mask is widened into
 * flags by four J checks, and the body is skipped only when those flags match a fixed pattern and
 * i() returns true. Otherwise each ArticleCategory with a non-empty list gets a section, and
 * StickyBanner is inserted once, after the first section drawn.
 */
package account.ui

import androidx.compose.ui.platform.b4_2
import androidx.compose.ui.platform.k1_2
import androidx.fragment.app.a1_2
import androidx.fragment.app.z0_2
import androidx.lifecycle.f1_2
import com.gardenor.food.ads.AdSlotTracker
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.ads.SizeUpdater
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import app.layout.d1_2
import app.layout.r1_2

internal class ArticleSectionsContent(
    private val columnScope: d1_2,
    private val articlesBySection: x0.w_2<ArticleCategory, uy.b_2<LightArticle>>,
    private val maxItems: Int,
    private val onArticleClick: (AbstractArticle) -> Unit,
    private val onSectionClick: (ArticleCategory) -> Unit,
    private val changedBits: Int,
    private val onSectionArticleClick: (ArticleCategory, AbstractArticle) -> Unit
) : Function6<DfpBannerContainerState, ItemSizeCache, AdSlotTracker, z0.h_2, o0.i_2, Int, Unit> {
    override fun invoke(
        bannerState: DfpBannerContainerState,
        stickyState: ItemSizeCache,
        stickyInfo: AdSlotTracker,
        containerModifier: z0.h_2,
        composer: o0.i_2,
        changed: Int
    ) {
        // Each 3-bit group of changed (0xe, 0x70, 0x380, 0x1c00) belongs to one parameter in
        // order. A zero group is filled from J: 4, 32, 256 or 2048 when it returns true, and 2,
        // 16, 128 or 1024 otherwise. For example, changed = 0 with every J true gives 2340.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.J(bannerState)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.J(stickyState)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.J(stickyInfo)) 256 else 128)
        }
        val flags = if ((changed and 0x1c00) == 0) dirty or (if (composer.J(containerModifier)) 2048 else 1024) else dirty
        // 0xb6db keeps bits 1, 2, 8, 16, 64, 128, 512, 1024, 4096, 8192 and 32768, and 9362 is
        // 2+16+128+1024+8192. With changed = 0 and every J false, flags is 1170 and the body runs.
        // With changed = 8192 and every J false, flags is 9362, so only D() runs if i() is true.
        if ((flags and 0xb6db) == 9362 && composer.i()) {
            composer.D()
        } else {
            // Column layout node wrapping all sections
            composer.u(-483455358)
            val measurePolicy = y.r.a(y.d_2.c, z0.a_2.a_3.l, composer) as s1.c0_2
            composer.u(-1323940314)
            val density = composer.l(k1_2.e_4) as n2.b_2
            val layoutDirection = composer.l(k1_2.k_4) as n2.k_2
            val viewConfiguration = composer.l(k1_2.o_3) as b4_2
            val constructor = u1.f_2.a_2.b_5
            val content: v0.a_2 = kotlin.jvm.internal.f0_2.u(containerModifier)
            // Whatever flags holds, (x and 0x70) shl 9 only leaves bits inside 0xE000, which and
            // 0x1c00 clears. So columnChanged is always 6; for example, flags = 2048 yields 16384
            // before the mask.
            val columnChanged = (((((flags shr 9) and 0xe) shl 3) and 0x70) shl 9) and 0x1c00 or 6
            // Unless k() returns an o0.d_2, f1_2.A() is called and a NullPointerException is
            // thrown, so no node is created.
            if (composer.k() !is o0.d_2) {
                f1_2.A()
                throw NullPointerException()
            }
            composer.A()
            if (composer.f()) {
                composer.j(constructor)
            } else {
                composer.o()
            }
            composer.B()
            f1_2.N(composer, measurePolicy, u1.f_2.a_2.e_4)
            f1_2.N(composer, density, u1.f_2.a_2.d_4)
            f1_2.N(composer, layoutDirection, u1.f_2.a_2.f)
            content.invoke(z0_2.c(composer, viewConfiguration, u1.f_2.a_2.g, composer), composer, (columnChanged shr 3) and 0x70)
            composer.u(2058660585)
            composer.u(-1163856341)
            // With columnChanged equal to 6, this expression is 0 rather than 2, so the sections
            // are always emitted here.
            if ((((columnChanged shr 9) and 0xe) and 0xb) == 2 && composer.i()) {
                composer.D()
            } else {
                val emptyModifier = z0.h_2.a_2.a
                gl.b_2.e(r1_2.h(emptyModifier, this.columnScope.d() + 15), composer, 0)
                // The sticky banner is placed once, right after the first non-empty section
                var bannerShown = false
                // Sections follow ArticleCategory declaration order. A category missing from the
                // map, or mapped to an empty list, adds nothing and does not place the banner.
                for (section in ArticleCategory.values()) {
                    val articles = this.articlesBySection.get(section)
                    composer.u(1594090480)
                    if (articles != null && !articles.isEmpty()) {
                        val emptyMarker = o0.i_2.a_2.a
                        val onSectionClick = this.onSectionClick
                        val changedBits = this.changedBits
                        // TUTORIAL receives onArticleClick directly and only needs a bound
                        // more-callback. Every other category routes its item clicks through
                        // ArticleSelectLambda, so the section travels with the article.
                        if (section == ArticleCategory.TUTORIAL) {
                            composer.u(1594090565)
                            val title = b0.b0_2.o(section.titleRes, composer)
                            val sectionModifier = bh.b0_2.s(r1_2.f(emptyModifier, 1.0f), 0.0f, 0.0f, 0.0f, 30f, 7)
                            val tag = section.tag
                            composer.u(511388516)
                            val invalid = composer.J(onSectionClick) or composer.J(section)
                            // The lambda returned by v() is reused unless either J call returned
                            // true or v() gave the empty marker; in that case a new
                            // TutorialClickLambda is built and passed to p.
                            var onMoreClick: Any? = composer.v()
                            if (invalid || onMoreClick === emptyMarker) {
                                onMoreClick = TutorialClickLambda(onSectionClick, section)
                                composer.p(onMoreClick)
                            }
                            composer.I()
                            @Suppress("UNCHECKED_CAST")
                            val onMore = onMoreClick as () -> Unit
                            // For example, changedBits = 1024 gives shifted = 128, so the mask is
                            // 128 or 0xc00 = 3200.
                            val shifted = changedBits shr 3
                            VideoSection(
                                title,
                                articles,
                                this.maxItems,
                                sectionModifier,
                                tag,
                                this.onArticleClick,
                                onMore,
                                composer,
                                (shifted and 0x70000) or ((shifted and 0x380) or 0xc00),
                                0
                            )
                        } else {
                            composer.u(1594091222)
                            val title = b0.b0_2.o(section.titleRes, composer)
                            val sectionModifier = bh.b0_2.s(r1_2.f(emptyModifier, 1.0f), 0.0f, 0.0f, 0.0f, 30f, 7)
                            val tag = section.tag
                            composer.u(511388516)
                            val onSectionArticleClick = this.onSectionArticleClick
                            // The item and more callbacks are cached separately under the same
                            // v()/p rule. The item lambda depends on onSectionArticleClick, and
                            // the more lambda depends on onSectionClick.
                            val itemInvalid = composer.J(onSectionArticleClick) or composer.J(section)
                            var onItemClick: Any? = composer.v()
                            if (itemInvalid || onItemClick === emptyMarker) {
                                onItemClick = ArticleSelectLambda(onSectionArticleClick, section)
                                composer.p(onItemClick)
                            }
                            composer.I()
                            composer.u(511388516)
                            val moreInvalid = composer.J(onSectionClick) or composer.J(section)
                            var onMoreClick: Any? = composer.v()
                            if (moreInvalid || onMoreClick === emptyMarker) {
                                onMoreClick = SectionClickLambda(onSectionClick, section)
                                composer.p(onMoreClick)
                            }
                            composer.I()
                            @Suppress("UNCHECKED_CAST")
                            val onItem = onItemClick as (AbstractArticle) -> Unit
                            @Suppress("UNCHECKED_CAST")
                            val onMore = onMoreClick as () -> Unit
                            ArticleCarouselSection(
                                title,
                                articles,
                                this.maxItems,
                                sectionModifier,
                                tag,
                                onItem,
                                onMore,
                                composer,
                                ((changedBits shr 3) and 0x380) or 0xc00,
                                0
                            )
                        }
                        composer.I()
                        if (!bannerShown) {
                            val bannerModifier = bh.b0_2.s(r1_2.f(emptyModifier, 1.0f), 0.0f, 0.0f, 0.0f, 30f, 7)
                            // The modifier gains a SizeUpdater over stickyInfo through bh.b0_2.m.
                            // The mask keeps only the bannerState and stickyState groups, so flags
                            // = 2340 gives 32 + 4 = 36.
                            StickyBanner(
                                bannerState,
                                stickyState,
                                bh.b0_2.m(bannerModifier, SizeUpdater(stickyInfo)),
                                false,
                                composer,
                                (flags and 0x70) or (flags and 0xe),
                                8
                            )
                            bannerShown = true
                        }
                    }
                    // I() runs for every category, including skipped ones, matching the
                    // u(1594090480) call made at the start of each iteration.
                    composer.I()
                }
            }
            a1_2.i(composer)
        }
    }
}
