/*
 * Composable body that takes a Boolean visibility argument. It first passes its captured article,
 * ads state, callbacks and the visible flag to ArticleContentLayout. It then emits a layout node
 * whose modifier is built from scrollState. That node holds a PlayerBar, only for video articles,
 * followed by the StickyBanner. The integers changedFlags, extraFlags and dirtyFlags are repacked
 * with shifts and masks into the change-flag arguments of ArticleContentLayout and PlayerBar. When
 * the skip check at the start passes, nothing is emitted.
 */
package com.gardenor.food.article.full

import androidx.compose.ui.platform.k1_2
import androidx.fragment.app.a1_2
import androidx.fragment.app.z0_2
import androidx.lifecycle.f1_2

import app.util2.b0_2

import com.google.android.gms.internal.ads.v7_2
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.Ad
import com.gardenor.food.ads.AdsState
import com.gardenor.food.ads.StickyBannersKt
import com.gardenor.food.ads.ItemSizeModifierFactory
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article

import app.article2.ArticleType
import app.deeplink.DeeplinkRoute
import player.PlayerBarKt
import app.article.ArticleScrollState

import app.layout.d1_2
import app.layout.r1_2

/**
 * Holds every value the body needs as constructor fields, so each invocation reads the same
 * captured article, callbacks and flag integers; only visible, the composer and changed arrive per
 * call.
 */
private class ArticleFullContentLambda(
    val pageState: ArticleScrollState?,
    val article: AbstractArticle,
    val isEnabled: Boolean,
    val isSticky: Boolean,
    val adLoader: uy.c_2<Ad.Placement, DfpBannerContainerState>,
    val adsConfig: AdsState,
    val index: Int,
    val scrollState: d1_2,
    val onBackClick: () -> Unit,
    val hasVideo: Boolean,
    val onPlayerClick: (PlayerContainerView?) -> Unit,
    val onItemClick: (DeeplinkRoute) -> Unit,
    val onRecipeClick: (AbstractRecipe) -> Unit,
    val onArticleClick: (ItemInfo<AbstractArticle>) -> Unit,
    val changedFlags: Int,
    val extraFlags: Int,
    val dirtyFlags: Int,
    val screenTag: String,
    val onPlayerBarClick: (PlayerBarView) -> Unit,
    val uiState: o0.d3_2<DfpBannerContainerState>
) : Function4<y.l_2, Boolean, o0.i_2, Int, Unit> {

    override fun invoke(scope: y.l_2, visible: Boolean, composer: o0.i_2, changed: Int) {
        // If the 0x70 bits of changed are all zero, they are filled from composer.a(visible): 32
        // when it returns true, 16 otherwise. For example, changed=0 gives dirty 32 or 16, while
        // changed=0x20 is kept as is.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.a(visible)) 32 else 16) else changed
        // The rest of the body is skipped only when dirty masked with 0x2d1 is exactly 144 and
        // composer.i() is true; dirty=16 alone masks to 16, so it never skips.
        if ((dirty and 0x2d1) == 144 && composer.i()) {
            composer.D()
            return
        }

        val traceInfo = o0.f0_2.a_7
        // Compose $changed bit masks forwarded to the content layout
        val shiftedChanged = changedFlags shl 3
        // Each term moves one slice of a flag integer into its own bit range. For example,
        // dirty=32 contributes 32 shl 9 = 0x4000, which lies inside the 0xe000 mask.
        val changedMain = (dirty shl 9 and 0xe000) or
            ((changedFlags shr 21 and 0xe) or (shiftedChanged and 0x70) or (shiftedChanged and 0x380) or (changedFlags shr 3 and 0x1c00)) or
            (changedFlags shl 6 and 0x70000) or
            (shiftedChanged and 0x1c00000) or
            (extraFlags shl 24 and 0xe000000)
        val dirtyShiftedLeft = dirtyFlags shl 6
        val dirtyShiftedRight = dirtyFlags shr 3
        // The first mask argument also takes the 0x70000000 bits of dirtyFlags shl 6, so
        // dirtyFlags feeds both mask arguments; the trailing 0 is passed unchanged.
        ArticleContentKt.ArticleContentLayout(
            pageState,
            article,
            isEnabled,
            isSticky,
            visible,
            adLoader,
            adsConfig,
            index,
            scrollState,
            onBackClick,
            hasVideo,
            onPlayerClick,
            onItemClick,
            onRecipeClick,
            onArticleClick,
            composer,
            changedMain or (0x70000000 and dirtyShiftedLeft),
            (changedFlags shr 24 and 0xe) or (dirtyFlags shl 3 and 0x70) or (dirtyShiftedRight and 0x380) or
                (dirtyShiftedRight and 0x1c00) or (0xe000 and dirtyShiftedLeft),
            0
        )

        val modifierCompanion = z0.h_2.a_2.a
        val columnModifier = b0_2.n(r1_2.f(modifierCompanion, 1.0f), scrollState)
        // adsConfig is used under this name for both the player modifier and StickyBanner, so both
        // size from the same ads state.
        val stickyBannerState = adsConfig
        composer.u(-483455358)
        val measurePolicy = y.r.a(y.d_2.c, z0.a_2.a_3.l, composer)
        composer.u(-1323940314)
        val density = composer.l(k1_2.e_4)
        val layoutDirection = composer.l(k1_2.k_4)
        val viewConfiguration = composer.l(k1_2.o_3)
        val nodeFactory = u1.f_2.a_2.b_5
        val content = kotlin.jvm.internal.f0_2.u(columnModifier)
        // When composer.k() is not an o0.d_2, f1_2.A() runs before the node is set up.
        if (composer.k() !is o0.d_2) {
            f1_2.A()
        }
        composer.A()
        if (composer.f()) {
            composer.j(nodeFactory)
        } else {
            composer.o()
        }
        composer.B()
        f1_2.N(composer, measurePolicy, u1.f_2.a_2.e_4)
        f1_2.N(composer, density, u1.f_2.a_2.d_4)
        f1_2.N(composer, layoutDirection, u1.f_2.a_2.f)
        v7_2.a(0, content, z0_2.c(composer, viewConfiguration, u1.f_2.a_2.g, composer), composer, 2058660585, -1163856341)
        composer.u(1110370065)
        val currentArticle = article
        // Video articles show the player bar above the sticky banner
        if (currentArticle is Article && currentArticle.type == ArticleType.VIDEO) {
            // Full width, combined through z0.g_2.b with an ItemSizeModifierFactory built from the
            // ads state.
            val playerModifier = z0.g_2.b(r1_2.f(modifierCompanion, 1.0f), ItemSizeModifierFactory(stickyBannerState))
            PlayerBarKt.PlayerBar(
                screenTag,
                onPlayerBarClick,
                playerModifier,
                composer,
                (changedFlags shr 27 and 0xe) or (dirtyFlags and 0x70)
            )
        }
        composer.I()
        // uiState.value is read on every invocation, so the banner gets whatever
        // DfpBannerContainerState the state holds at that moment; it comes after the player bar
        // when one is shown.
        StickyBannersKt.StickyBanner(uiState.value, stickyBannerState, null, false, composer, 0, 12)
        a1_2.i(composer)
    }
}
