package com.gardenor.food.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ads.list.ObserveSnackbarCoroutine
import l0.c2_2
import oi.e
import recipepage.SpecialPageScreen
import app.layout.e

@Composable
internal fun SpecialPageContent(activity: SpecialPageActivity) {
    // Remembered so the same screen state survives recomposition.
    val state = remember { c2_2() }

    SpecialPageScreen(
        e(activity).a,
        Modifier.e(),
        state,
        onTagClick = remember(activity) { TagClickHandler(activity) },
        onItemInfo = remember(activity) { ItemInfoHandler(activity) },
        onFavoriteToggle = remember(activity) { FavoriteClickHandler(activity) },
        onScrollToCookingMethod = NoOpAction,
    )
    // Keyed on the remembered state, so this starts once and is cancelled when the composable
    // leaves.
    LaunchedEffect(state) {
        ads.list.ObserveSnackbarCoroutine(activity)
    }
}
